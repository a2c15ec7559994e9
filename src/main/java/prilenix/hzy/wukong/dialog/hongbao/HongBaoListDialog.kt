/*
 * Declares an empty class in the hongbao dialog package.
 */
package prilenix.hzy.wukong.dialog.hongbao

class HongBaoListDialog {
}
