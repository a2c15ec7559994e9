package prilenix.hzy.wukong.active.active_20

import hzy.app.networklibrary.base.BaseActivity

import prilenix.hzy.wukong.active.newyear.ActiveNewYearDaoJuGridViewListAdapter

/**
 * 周活动奖励道具宫格
 */
class ActiveWeekDaoJuGridViewListAdapter(mContext: BaseActivity) : ActiveNewYearDaoJuGridViewListAdapter(mContext)
