package prilenix.hzy.wukong.active.active_21

import hzy.app.networklibrary.base.BaseActivity

import prilenix.hzy.wukong.active.newyear.ActiveNewYearDaoJuGridViewListAdapter

/**
 * 奖励道具宫格，每格用 itemBgRes 作背景
 */
class Active21DaoJuGridViewListAdapter(mContext: BaseActivity, itemBgRes: Int) : ActiveNewYearDaoJuGridViewListAdapter(mContext, itemBgRes)
