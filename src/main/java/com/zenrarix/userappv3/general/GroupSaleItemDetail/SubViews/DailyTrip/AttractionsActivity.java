/*
 * Shows one attraction's detail page: onCreate reads an image URL and introduction text from the
 * launching intent's extras, sets up the action bar and views, then fills them. The image is
 * fetched only for a non-empty URL, while the introduction text is always set.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.DailyTrip;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;

public class AttractionsActivity extends BaseActivity
{
	private ImageView mImageView;
	private TextView mIntroductionView;  
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attractions);
     
        Intent intent = getIntent();
        String imgUrl = intent.getStringExtra("imgUrl");
        String introduction = intent.getStringExtra("introduction");

        showActionBar("景點資訊");
    	// Must run before updateContent, which writes into the two view fields looked up here.
    	initView(); 
    	
    	updateContent(imgUrl, introduction);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();       
    }
    
    private void initView()
    {
    	mImageView = findViewById(R.id.image_view);
    	mIntroductionView = findViewById(R.id.introduction_text_view);
    }
    
    private void updateContent(String imgUrl, String introduction)
    {
    	// A null or empty URL leaves the image view as the layout defines it.
    	if (imgUrl != null && !"".equals(imgUrl))
        {
	    	ImageLoader.getInstance().displayImage(mContext, mImageView, imgUrl);	    	
        }
    	
    	mIntroductionView.setText(introduction);
    }
    
   
}
