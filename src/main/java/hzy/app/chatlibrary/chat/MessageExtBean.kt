/*
 * Gives ChatInfoExtBean a second name here; both names denote the same type.
 */
package hzy.app.chatlibrary.chat

import hzy.app.networklibrary.basbean.ChatInfoExtBean

typealias MessageExtBean = ChatInfoExtBean
