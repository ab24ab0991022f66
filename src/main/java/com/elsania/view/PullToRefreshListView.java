/*
 * A ListView whose first row is a pull-down header for refreshing. init builds the header (arrow
 * icon, progress spinner, status text and last-update label), adds it as a list header and
 * registers the list as its own scroll listener. During a downward drag at the top, onTouchEvent
 * grows the header's top padding, and onScroll changes the label and flips the arrow as the header
 * passes a distance threshold. Lifting the finger past the threshold calls prepareForRefresh and
 * then the OnRefreshListener. The client ends a refresh with onRefreshComplete, which returns the
 * header to PULL_TO_REFRESH.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;
import com.elsania.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * Header states kept in mRefreshState. While it is REFRESHING, drags leave the padding alone,
	 * labels stay fixed and no new refresh starts until onRefreshComplete runs.
	 */
	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/**
	 * Set once a MOVE has applied header padding and cleared by resetHeader. onScroll changes the
	 * status text only while it is true; otherwise it resets the header.
	 */
	boolean mIsOk = false;
	Context mContext = null;
	
	/**
	 * Whether pull to refresh is enabled. Enabled by default.
	 */
	boolean mIsRefreshMode = true;
	View mDataNoneView = null;
	
	/**
	 * Every constructor runs init, so the header row is added before any adapter can be set.
	 */
	public PullToRefreshListView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}
	
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context);
	}
	
	/**
	 * Builds the list from a layout element. Each size attribute is fill_parent, wrap_content or a
	 * dimension string converted to pixels by DisplayUtils, and fill_parent is used when the
	 * attribute is absent.
	 */
	public PullToRefreshListView(Context context, Node layout) {
		super(context);
		mContext = context;
		init(context);
		
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		float weight = 0;
		Element temp = (Element) layout;
		
		if (temp.hasAttribute("android:layout_width")) {
			String px = temp.getAttribute("android:layout_width");	
			if (px.equals("fill_parent")) {
				width = LayoutParams.FILL_PARENT;
			} else if (px.equals("wrap_content")) {
				width = LayoutParams.WRAP_CONTENT;

			} else {
				width = DisplayUtils.PixelFromString(context, px);
			}
		}

		if (temp.hasAttribute("android:layout_height")) {
			String px = temp.getAttribute("android:layout_height");	
			if (px.equals("fill_parent")) {
				height = LayoutParams.FILL_PARENT;
			} else if (px.equals("wrap_content")) {
				height = LayoutParams.WRAP_CONTENT;

			} else {
				height = DisplayUtils.PixelFromString(context, px);
			}
			
		}
		

		if (temp.hasAttribute("android:layout_weight")) {
			String now = temp.getAttribute("android:layout_weight");
			// Fractional weights such as "0.5" are accepted.
			weight = Float.parseFloat(now);
		}
		
		if (temp.hasAttribute("android:background")) {
			/**
			 * This is for dynamic drawable
			 */
			String tmp = temp.getAttribute("android:background");
			
			// indexOf above zero means the marker occurs after the first character, as in
			// "@drawable/name". A value containing neither marker is ignored.
			if (tmp.indexOf("drawable") > 0) {
				Drawable back = ResourceUtils.getStateListDrawableFromResource(context, tmp);	
				if (back != null) {
					setBackgroundDrawable(back);
					
				}
			} else if (tmp.indexOf("color") > 0) {
				tmp = tmp.substring(7); // strips the "@color/" prefix
				int color = LayoutParser.ColorParserAsDOM(context, tmp);
				setBackgroundColor(color);
			}
		}
 		
		// Only these id strings are mapped to a view id. Any other android:id leaves the id unset,
		// so a lookup by that id will not find this list.
		if (temp.getAttribute("android:id").equals("@+id/homeList")) {
			setId(R.id.homeList);
		} else if (temp.getAttribute("android:id").equals("@+id/profileListview")) {
			setId(R.id.profileListview);			
		} else if (temp.getAttribute("android:id").equals("@+id/allGameListView")) {
			setId(R.id.allGameListView);			
		} else if (temp.getAttribute("android:id").equals("@+id/newsFeedReplyList")) {
			setId(R.id.newsFeedReplyList);
		} else if (temp.getAttribute("android:id").equals("@+id/friendsListView")) {
			setId(R.id.friendsListView);
		} else if (temp.getAttribute("android:id").equals("@+id/searchListView")) {
			setId(R.id.searchListView);
		} else if (temp.getAttribute("android:id").equals("@+id/friendListview")) {
			setId(R.id.friendListview);
		} else if (temp.getAttribute("android:id").equals("@+id/gameFriendsListView")) {
			setId(R.id.gameFriendsListView);
		} else if (temp.getAttribute("android:id").equals("@+id/profileFriendsListView")) {
			setId(R.id.profileFriendsListView);		
		}

		// LinearLayout params carry the parsed weight, which only a LinearLayout parent applies.
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(width, height, weight);	
		setLayoutParams(bodyParams);
		
		// A zero cache colour hint stops ListView from painting a solid colour behind the rows
		// while scrolling.
		setCacheColorHint(0);
		setBackgroundColor(0x00000000);
		setScrollbarFadingEnabled(true);
		setDrawSelectorOnTop(false);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
		setFocusable(true); 
		setVerticalFadingEdgeEnabled(false);

	}
		
	/**
	 * The header is adapter position 0, so selecting 0 on attach shows the list starting at the
	 * header row.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setSelection(0);
	}
	
	/**
	 * mOnScrollListener is the client's listener. The list itself stays registered with
	 * AbsListView and forwards each callback to it.
	 */
	private OnScrollListener	mOnScrollListener;
	private OnRefreshListener	mOnRefreshListener;
	
	private LinearLayout mRefreshView;
	private ImageView mRefreshViewImage;
	private ProgressBar mRefreshViewProgress;
	private TextView mRefreshViewText;
	private TextView mRefreshViewLastUpdated;

	private int mCurrentScrollState;
	private int mRefreshState;

	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;

	/**
	 * Header height measured in init. It is the base for the pull thresholds in onScroll and
	 * onTouchEvent.
	 */
	private int mRefreshViewHeight;
	private int mRefreshOriginalTopPadding;
	/**
	 * Y position of the ACTION_DOWN that started the gesture; applyHeaderPadding measures the pull
	 * from it.
	 */
	private int mLastMotionY;
	private VelocityTracker mVelocityTracker;
	
	private void init(Context context) {
		// Turns the arrow half a turn about its centre in 250 ms. fillAfter keeps it turned until
		// the reverse animation or clearAnimation runs.
		mFlipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);

		mReverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);
		
		mRefreshView = new LinearLayout(context);
		// AbsListView params are used because the header is a row of this list.
		mRefreshView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mRefreshView.setOrientation(LinearLayout.VERTICAL);
		mRefreshView.setPadding(0, 0, 0, 0);
		mRefreshView.setGravity(Gravity.CENTER_HORIZONTAL);
		
		
		RelativeLayout standardLayout = new RelativeLayout(context);
		// A fixed 230 by 40 dp row holding the spinner, arrow, status text and last-update label,
		// each placed by its own margins.
		standardLayout.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.PixelFromDP(context, 230), DisplayUtils.PixelFromDP(context, 40)));
		standardLayout.setGravity(Gravity.CENTER);
		

	    mRefreshViewProgress = new ProgressBar(context);
	    mRefreshViewProgress.setIndeterminate(true);
	    mRefreshViewProgress.setVisibility(View.GONE);
	    
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtils.PixelFromDP(context, 20), DisplayUtils.PixelFromDP(context, 20));
        lp.setMargins(DisplayUtils.PixelFromDP(context, 20), DisplayUtils.PixelFromDP(context, 10), DisplayUtils.PixelFromDP(context, 20), 0);
        mRefreshViewProgress.setLayoutParams(lp);
	    standardLayout.addView(mRefreshViewProgress);
	    
	    mRefreshViewImage = new ImageView(context);
	    Drawable d = ResourceUtils.getImageFromResource(getContext(), "/res/drawable-hdpi/reloading_icon.png");
        mRefreshViewImage.setImageDrawable(d);
        
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.setMargins(DisplayUtils.PixelFromDP(context, 20), DisplayUtils.PixelFromDP(context, 8), DisplayUtils.PixelFromDP(context, 20), 0);
        
        mRefreshViewImage.setLayoutParams(lp2);
        standardLayout.addView(mRefreshViewImage);
        
        
        mRefreshViewText = new TextView(context);
        // The id 105 is what lp4 refers to with RelativeLayout.BELOW, placing the last-update
        // label under this text.
        mRefreshViewText.setId(105);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(DisplayUtils.PixelFromDP(context, 190), LayoutParams.WRAP_CONTENT);
        lp3.setMargins(DisplayUtils.PixelFromDP(context, 60), DisplayUtils.PixelFromDP(context, 5), 0, 0);               
        mRefreshViewText.setLayoutParams(lp3);
        mRefreshViewText.setTextColor(Color.argb(255,128,128,128));
        
        standardLayout.addView(mRefreshViewText);

        
        mRefreshViewLastUpdated = new TextView(context);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp4.addRule(RelativeLayout.BELOW, 105);
		lp4.setMargins(DisplayUtils.PixelFromDP(context, 60), 0, 0, 0);
		mRefreshViewLastUpdated.setLayoutParams(lp4);
		mRefreshViewLastUpdated.setTextColor(Color.argb(255,128,128,128));
		// The 8 dp size is converted to pixels here and applied in pixel units.
		mRefreshViewLastUpdated.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.PixelFromDP(context, 8));
		standardLayout.addView(mRefreshViewLastUpdated);
				
		mRefreshViewLastUpdated.setText(String.format("Last Update : %s", StringUtils.getTimeString(System.currentTimeMillis())));
		
		// Top padding before any pull. prepareForRefresh adds the open height to this value.
		mRefreshOriginalTopPadding = mRefreshView.getPaddingTop();
		
		mRefreshState = PULL_TO_REFRESH;
		// Added in the constructor, ahead of any setAdapter call, which older ListView versions
		// require for header views.
		addHeaderView(mRefreshView);
		// Registers through super because the overridden setOnScrollListener only stores the
		// client listener. Going through it would leave onScroll and onScrollStateChanged
		// unconnected.
		super.setOnScrollListener(this);

		// Measured while the header has no children, because standardLayout is added after this.
		// Moving that addView earlier would change mRefreshViewHeight and every threshold built on
		// it.
		measureView(mRefreshView);
		mRefreshViewHeight = mRefreshView.getMeasuredHeight();

		mRefreshView.addView(standardLayout);
		
	}
	
		
	public void setDataNoneView(View data)
	{
		mDataNoneView = data;			
 	}
	
	int mPreFirstVisibleItem = 0;
	
	/**
	 * Sets the refresh mode and hides the refresh header.
	 * @param isRefreshMode
	 */
	public void setRefreshMode(boolean isRefreshMode){			
		// With false, onTouchEvent and onScroll skip all header handling and act as a plain
		// ListView. onScroll still forwards to the client listener.
		mIsRefreshMode = isRefreshMode;
		mRefreshView.setVisibility(View.GONE);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		
		super.setAdapter(adapter);
		
	}
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stores the listener instead of registering it; init keeps this list as the registered
		// one.
		mOnScrollListener = l;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		// A null value leaves the current label unchanged.
		if (lastUpdated != null) {
			mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
			mRefreshViewLastUpdated.setText(lastUpdated);
		} 
	}

	@Override
    public boolean onTouchEvent(final MotionEvent event) {
		if (!mIsRefreshMode) {
			return super.onTouchEvent(event);
		}
		
		final int y = (int) event.getY();
		final int x = (int) event.getY();
    	
		// Obtained lazily and recycled when the gesture ends with UP or CANCEL, so each velocity
		// covers the whole gesture so far.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);		
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The anchor for applyHeaderPadding; the pull distance is measured from this
                // position.
                mLastMotionY = y;
    			break;
            
            case MotionEvent.ACTION_CANCEL:
            {
            	break;            	
            }
            case MotionEvent.ACTION_UP:
            	
                int topMargin = (int) event.getY();
                // While refreshing, lifting the finger changes nothing, so the header stays open.
                if (mRefreshState == REFRESHING) {    
                } else {
                	// If the vertical scroll bar is off, it is re-enabled; otherwise the header
                	// padding is zeroed. getBottom below still reports the last layout pass,
                	// because setPadding only requests a new layout.
                	if (!isVerticalScrollBarEnabled()) {
    					setVerticalScrollBarEnabled(true);
    				} else {
    					resetHeaderPadding();
    				}
                	
                	// A refresh starts only when the header row is visible, onScroll has already
                	// moved to RELEASE_TO_REFRESH, and the header bottom is above H+75 px for
                	// measured height H. For example, with H = 60 the bottom must exceed 135 px.
                	// Every other outcome returns the header to PULL_TO_REFRESH through
                	// resetHeader.
                	if (getFirstVisiblePosition() == 0 && 
	                        mRefreshState != REFRESHING) {
                		if ((mRefreshView.getBottom() > mRefreshViewHeight + 75)
                             && mRefreshState == RELEASE_TO_REFRESH) {
                            mRefreshState = REFRESHING;
                            prepareForRefresh();
                            onRefresh();
                        } else if (mRefreshView.getBottom() >= mRefreshViewHeight
                                   && mRefreshView.getTop() >= 0) {
                            resetHeader(TAP_TO_REFRESH);
                        } else {
                        	resetHeader(TAP_TO_REFRESH);
                        }
                	} else {
                		resetHeader(0);
                	}
                }
                break;
            
            case MotionEvent.ACTION_MOVE: {
    			VelocityTracker velocityTracker = mVelocityTracker;
    			// computeCurrentVelocity(1000) gives pixels per second. Upward moves have negative
    			// velocity and always pass; downward moves at 1500 px/s or faster leave the header
    			// padding unchanged.
    			velocityTracker.computeCurrentVelocity(1000);
    			int nowTime = (int) velocityTracker.getYVelocity();
    			
    			if (nowTime < 1500) {
    				if (mRefreshState != REFRESHING) {
                        applyHeaderPadding(event);
                    }                    
    			}

    			break;
            }            
            
        }

        if (mVelocityTracker != null && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Turns the drag distance since ACTION_DOWN into header top padding, damped by 1.8, floored at
     * 0 and capped at 250 dp in pixels. For example, a 90 px downward drag gives 50 px of padding,
     * and an upward drag gives 0.
     */
    private void applyHeaderPadding(final MotionEvent ev) {
    	
        // getPointerCount is looked up by reflection; its result is not used
        try {
            Method getPointerCount = MotionEvent.class.getMethod("getPointerCount");
            ((Integer) getPointerCount.invoke(ev)).intValue();
        } catch (final NoSuchMethodException e) {
        } catch (final IllegalArgumentException e) {
            throw e;
        } catch (final IllegalAccessException e) {
            System.err.println("unexpected " + e);
        } catch (final InvocationTargetException e) {
            System.err.println("unexpected " + e);
        }

        int currentY = (int) ev.getY();

        // topPadding = position top
        int topPadding = (int) ((currentY - mLastMotionY) / 1.8);
        		
        topPadding = Math.max(0, topPadding);
        topPadding = Math.min(topPadding, DisplayUtils.PixelFromDP(mContext, 250));                
                
        mRefreshView.setPadding(
                mRefreshView.getPaddingLeft(),
                topPadding,
                mRefreshView.getPaddingRight(),
                mRefreshView.getPaddingBottom());
        mIsOk = true;
        
    }
    
    /**
     * Collapses the header by zeroing its top padding and keeps the other three sides.
     */
    private void resetHeaderPadding() {
    	final int topPadding = 0; 
    	
        mRefreshView.setPadding(
                mRefreshView.getPaddingLeft(),
                topPadding,
                mRefreshView.getPaddingRight(),
                mRefreshView.getPaddingBottom());
    }

    /**
     * Returns the header to PULL_TO_REFRESH with no padding, stops the arrow animation and reloads
     * the arrow image that prepareForRefresh removes. It also clears mIsOk, so label changes wait
     * for the next MOVE.
     */
    private void resetHeader(int action) {
    	mRefreshState = PULL_TO_REFRESH;
        
        resetHeaderPadding();

        // Replace refresh drawable with arrow drawable
        mRefreshViewImage.clearAnimation();
        
        /*
         * Reset header
         */
        Drawable d = ResourceUtils.getImageFromResource(getContext(), "/res/drawable-hdpi/reloading_icon.png");
        mRefreshViewImage.setImageDrawable(d);
        mIsOk = false;
    }

    /**
     * Measures a view that has not been laid out so its height can be read. Width comes from
     * getChildMeasureSpec with an unspecified parent spec of size zero. Height is exact for a
     * positive layout height and unspecified otherwise; FILL_PARENT and WRAP_CONTENT are negative,
     * so they take the unspecified branch and the view reports its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// The client listener gets every onScroll.
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
		
		// Forwarding comes first, so clients still get scroll events while refresh mode is off.
		if (!mIsRefreshMode) return;
		
		// Once the header row scrolls out of view, its padding is collapsed.
		if (firstVisibleItem != 0) {
			resetHeaderPadding();
		} else {
			
			mRefreshViewImage.setVisibility(View.VISIBLE);

			// Labels change only during a finger-driven scroll; flings and idle states at the top
			// leave the header as it is.
			if ((mCurrentScrollState == SCROLL_STATE_TOUCH_SCROLL)
					&& mRefreshState != REFRESHING) {

				if (firstVisibleItem == 0 && mIsOk) {
					mRefreshViewText.setVisibility(View.VISIBLE);
					// For header height H, the label switches to release when the bottom is above
					// H+150 px and back to pull at or below it. Each branch also requires the
					// opposite state, so each crossing starts the arrow animation once. For
					// example, with H = 60 the switch point is 210 px.
					if (mRefreshView.getBottom() > mRefreshViewHeight + 150
							&& mRefreshState != RELEASE_TO_REFRESH) {
						mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
						mRefreshViewText.setText("Release to update...");
						mRefreshViewImage.clearAnimation();
						mRefreshViewImage.startAnimation(mFlipAnimation);
						mRefreshState = RELEASE_TO_REFRESH;
					} else if (mRefreshView.getBottom() <= mRefreshViewHeight + 150
							&& mRefreshState != PULL_TO_REFRESH) {
						mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
						mRefreshViewText.setText("Pull to Refresh...");
						// Coming from TAP_TO_REFRESH, the arrow was never flipped, so no reverse
						// animation is started.
						if (mRefreshState != TAP_TO_REFRESH) {
							mRefreshViewImage.clearAnimation();
							mRefreshViewImage.startAnimation(mReverseFlipAnimation);				
						}
						mRefreshState = PULL_TO_REFRESH;
					}
				} else {
					// No MOVE has applied padding since the last reset, so the header is reset
					// again.
					resetHeader(RELEASE_TO_REFRESH);
				}
			} else if (mCurrentScrollState == SCROLL_STATE_FLING
					&& firstVisibleItem == 0) {
			}

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Stored for onScroll, which updates labels only in SCROLL_STATE_TOUCH_SCROLL.
		mCurrentScrollState = scrollState;

		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Holds the header open while refreshing. The top padding becomes the original padding plus
	 * the measured header height plus 40 dp, the arrow image is removed and the spinner is shown.
	 * Setting REFRESHING freezes the header against drags until onRefreshComplete.
	 */
	public void prepareForRefresh() {
		mRefreshView.setPadding(
				mRefreshView.getPaddingLeft(),
				mRefreshOriginalTopPadding + mRefreshViewHeight + DisplayUtils.PixelFromDP(mContext, 40),
				mRefreshView.getPaddingRight(),				
				mRefreshView.getPaddingBottom());
		mRefreshViewImage.setImageDrawable(null);
		mRefreshViewProgress.setVisibility(View.VISIBLE);

		// Set refresh view text to the refreshing label
		mRefreshViewText.setText("onLoading...");
		mRefreshState = REFRESHING;
	}
	
	/**
	 * With no listener set, nothing happens here and the header stays in REFRESHING until
	 * onRefreshComplete is called.
	 */
	public void onRefresh() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	/**
	 * Resets the list to a normal state after a refresh.
	 * @param lastUpdated Last updated at.
	 */
	public void onRefreshComplete(CharSequence lastUpdated) {
		// setLastUpdated ignores null, so passing null keeps the previous label.
		setLastUpdated(lastUpdated);
		onRefreshComplete();		
    }

	/**
	 * Resets the list to a normal state after a refresh.
	 */
	public void onRefreshComplete() {		
		// Hides the spinner; resetHeader then restores the arrow, collapses the padding and leaves
		// REFRESHING.
		mRefreshViewProgress.setVisibility(View.GONE);
		resetHeader(REFRESHING);
		
		// When the list is still at the top, selecting position 0 brings the collapsed header row
		// back to the top edge.
		if (getFirstVisiblePosition() == 0) {
			
			setSelection(0);
		}		
    }

	/**
	 * Starts a refresh on click unless one is already running.
	 */
	private class OnClickRefreshListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (mRefreshState != REFRESHING) {
	            prepareForRefresh();
	            onRefresh();
	        }
		}
		
	}
	
	public static interface OnRefreshListener {
		
		/**
		 * Method called when the list should refresh its data. The
		 * implementation should take care of updating the data, and calling
		 * onRefreshComplete when it's done.
		 */
		public void onRefresh();
	}
	
	int mPreStartIndex = 0;
	int mPreEndIndex = 0;
	
}
