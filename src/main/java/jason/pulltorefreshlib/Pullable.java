package jason.pulltorefreshlib;

/**
 * PullToRefreshLayout里的内容视图: 告诉布局现在能否下拉刷新、上拉加载｡
 */
public interface Pullable {

    /** 内容已滚到顶部 */
    boolean canPullDown();

    /** 内容已滚到底部 */
    boolean canPullUp();
}
