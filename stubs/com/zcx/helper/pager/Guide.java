// Stand-in for the zcx helper library's guide pager: pages inflated from layout ids, an end callback past the last page.
package com.zcx.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide ends (OnEndListener.onEnd) when the user goes past the last page: a swipe forward on the last page
 * (a drag that starts there and settles there without moving back), a tap on the last page, or next() there.
 */
public class Guide extends ViewPager {
    private final List<View> pages = new ArrayList<View>();
    private OnEndListener onEndListener;
    private boolean dragFromLast, movedBack;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public Guide(Context context) {
        this(context, null);
    }

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (position < pages.size() - 1) movedBack = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                boolean onLast = getCurrentItem() == pages.size() - 1;
                if (state == SCROLL_STATE_DRAGGING) {
                    dragFromLast = onLast;
                    movedBack = false;
                } else if (state == SCROLL_STATE_IDLE && dragFromLast && !movedBack && onLast) {
                    dragFromLast = false;
                    end();
                }
            }
        });
    }

    public void addLayoutId(int... layoutIds) {
        for (int id : layoutIds) {
            View page = LayoutInflater.from(getContext()).inflate(id, this, false);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pages.indexOf(v) == pages.size() - 1) next();
                }
            });
            pages.add(page);
        }
        setAdapter(adapter);
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    /** Shows the next page; on the last page ends the guide. */
    public void next() {
        if (getCurrentItem() < pages.size() - 1) setCurrentItem(getCurrentItem() + 1);
        else end();
    }

    private void end() {
        if (onEndListener != null) onEndListener.onEnd();
    }

    public interface OnEndListener {
        void onEnd();
    }
}
