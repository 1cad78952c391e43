/*
 * A card for one attraction: on construction it inflates its layout into itself and caches the
 * child views. setContent fills the four fields, and each setter skips null so the view keeps its
 * previous text. The image loads only for a non-empty URL.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.DailyTrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;

public class LionGroupAttractionsView extends LinearLayout
{    
    ImageLoader imageLoader = ImageLoader.getInstance();
    private Context mContext;
    
    private TextView topicView;
    private ImageView imageView;
    private TextView tagView;
    private TextView memoView;
    private View lineView;
   
    public LionGroupAttractionsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    private void init()
    {
	    // Passing this as the root attaches the inflated children directly to this LinearLayout,
	    // which is why the findViewById calls below find them.
	    inflate(getContext(), R.layout.view_group_sale_item_attractions, this);
	    
	    topicView = (TextView) findViewById(R.id.topic_text_view);
	    imageView = (ImageView) findViewById(R.id.image_view);
	    tagView = (TextView) findViewById(R.id.tag_text_view);
	    memoView = (TextView) findViewById(R.id.memo_text_view);
	    lineView = findViewById(R.id.line);
	    lineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    
    public void setContent(String topic, String imgUrl, String tag, String memo)
    {
        setTopic(topic);
    	setImage(imgUrl);
    	setTag(tag);
    	setMemo(memo);

    }
    
    public void setTopic(String value)
    {
        if (value != null)
        {
            topicView.setText(value);
        }
    }
    
    /**
     * Overloads View.setTag(Object) by parameter type: a String argument sets the tag text, while
     * any other object reaches View.setTag and becomes the view's tag, as DailyTripFragment does
     * with the whole unit.
     */
    public void setTag(String value)
    {
        if (value != null)
        {
            tagView.setText(value);
        }
    }
    
    public void setMemo(String value)
    {
        if (value != null)
        {
            memoView.setText(value);
        }
    }
    
    public void setImage(String value)
    {
    	if (value != null && !"".equals(value))
        {
	    	ImageLoader.getInstance().displayImage(mContext, imageView, value);	    	
        }
    }


}
