/*
 * Subclasses Gson's TypeToken so the UpdateInfoJson type is available at runtime.
 */
package hzy.app.networklibrary.util

import com.google.gson.reflect.TypeToken
import hzy.app.networklibrary.basbean.UpdateInfoJson

class UpdateInfoJsonToken : TypeToken<UpdateInfoJson>()
