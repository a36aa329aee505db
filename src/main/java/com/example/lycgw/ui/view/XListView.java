/*
 * ListView with a pull-down refresh header and a pull-up or tap load-more footer. The constructor
 * adds the header as the first, unselectable header and the footer last, and load-more starts out
 * disabled. onTouchEvent tracks raw y between events. When dragging at the top it grows the
 * header; when dragging at the bottom it adds bottom padding to the footer. On release, a header
 * taller than 60dp calls onRefresh, and a pull-up beyond 50 px calls onLoadMore. The host then
 * calls stopRefresh or stopLoadMore.
 */
package com.example.lycgw.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lycgw.R;

/**
 * 下拉刷新、上拉加载更多的列表。头部在构造时作为第0个header加入，所以条目位置要减1
 */
public class XListView extends ListView {

	private final static float OFFSET_RADIO = 1.8f;// 拖动阻尼
	private final static int PULL_LOAD_MORE_DELTA = 50;// 上拉超过此距离松开加载更多

	private IXListViewListener mListViewListener;
	private View mHeaderContent, mHeaderProgress, mFooterView, mFooterContent, mFooterProgress;
	private TextView mHeaderHint, mHeaderTime, mFooterHint;
	/**
	 * Set in the constructor to 60dp in pixels. A release beyond this height starts a refresh.
	 */
	private int mHeaderViewHeight;// 头部完全显示的高度
	/**
	 * -1 means no previous y has been recorded for the current gesture.
	 */
	private float mLastY = -1;
	private float mPullUp = 0;// 上拉的距离
	private boolean mEnablePullRefresh = true, mPullRefreshing = false;
	private boolean mEnablePullLoad = false, mPullLoading = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// Example: at density 2 this is 120 px.
		mHeaderViewHeight = (int) (60 * getResources().getDisplayMetrics().density);
		// false makes the header unselectable. As the first header it takes adapter position 0.
		addHeaderView(header, null, false);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		// A tap on the footer starts a load the same way a long enough pull-up does.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		// Hides the footer content and resets its text and progress to idle.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 下拉刷新是否可用
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 加载更多是否可用（不可用时隐藏尾部）
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Resetting here means toggling the footer never leaves it showing a stale "loading"
		// state.
		stopLoadMore();
	}

	/**
	 * 刷新结束，头部收起
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderHint.setText("下拉刷新");
		mHeaderProgress.setVisibility(View.GONE);
		// Collapses the header fully once refreshing ends.
		setHeaderHeight(0);
	}

	/**
	 * 加载结束，尾部复原
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText("查看更多");
		mFooterProgress.setVisibility(View.GONE);
	}

	/**
	 * 显示上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights from upward drags are clamped to 0.
		lp.height = height < 0 ? 0 : height;
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		mPullLoading = true;
		mFooterHint.setText("正在加载");
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event after a reset has no previous y, so the current y is used and the first
		// delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is positive when the finger moves down.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 顶部下拉：头部跟着手指变高
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					// While a refresh is running, the hint keeps its "refreshing" text.
					mHeaderHint.setText(getHeaderHeight() > mHeaderViewHeight ? "松开刷新" : "下拉刷新");
				}
				// Pins the list to the top so the growing header stays in view.
				setSelection(0);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (mPullUp > 0 || deltaY < 0)) {
				// 底部上拉：尾部下方留出拉开的距离
				mPullUp = Math.max(0, mPullUp - deltaY / OFFSET_RADIO);
				mFooterView.setPadding(0, 0, 0, (int) mPullUp);
			}
			break;
		// Every action other than DOWN and MOVE, including UP and CANCEL, ends the drag and
		// decides whether to refresh or load.
		default:
			mLastY = -1;
			if (mEnablePullRefresh && getHeaderHeight() > mHeaderViewHeight) {
				mPullRefreshing = true;
				mHeaderHint.setText("正在刷新");
				mHeaderProgress.setVisibility(View.VISIBLE);
				// The header snaps to exactly its full height while the refresh runs.
				setHeaderHeight(mHeaderViewHeight);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else {
				// An ongoing refresh keeps the header at full height; otherwise it collapses.
				setHeaderHeight(mPullRefreshing ? mHeaderViewHeight : 0);
			}
			// Skipped while a load is already running, so one pull cannot start a second
			// onLoadMore.
			if (mEnablePullLoad && !mPullLoading && mPullUp > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			// The pull distance and footer padding are reset for the next gesture.
			mPullUp = 0;
			mFooterView.setPadding(0, 0, 0, 0);
			break;
		}
		// Passing the event on keeps normal scrolling and item clicks working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
