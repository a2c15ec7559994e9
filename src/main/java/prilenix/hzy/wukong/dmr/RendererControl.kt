package prilenix.hzy.wukong.dmr

/**
 * 渲染器控制
 */
interface RendererControl
