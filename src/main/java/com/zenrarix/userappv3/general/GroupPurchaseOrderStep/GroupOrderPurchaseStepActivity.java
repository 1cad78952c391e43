/*
 * Builds a group-purchase order form at run time by adding rows to one vertical LinearLayout, with
 * the GroupOrderPurchaseStepPresenter deciding the rows and calling the add, update and remove
 * methods. Each top-level row gets a string tag, such as "name", "schedule" or a sign from the
 * presenter. Later calls find rows again by tag: sections through getContainerView, and spec rows
 * inside a section through getItemFromContainer. Check images and plus/minus buttons carry tags
 * that their click handlers pass back to the presenter. The total price label is refreshed by
 * updateTotalPrice, and the jump methods start the cart, cart-detail or participant page through
 * nextPage.
 */
package com.zenrarix.userappv3.general.GroupPurchaseOrderStep;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar.ShoppingCartContentActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.b_FillParticipant.FillParticipantContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.ShoppingCar.ShoppingCartDetailActivity;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

import java.util.Date;

public class GroupOrderPurchaseStepActivity extends BaseActivity implements GroupOrderPurchaseStepShowInterface
{
	ScrollView mScrollView;
	LinearLayout mContentLinearLayout;
	GroupOrderPurchaseStepPresenter mPresenter;
	TextView mTotalPriceTextView;
	TextView mPurchaseTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_order_purchase_step);
		uiInit();
		// uiInit runs first so the view fields used by the callbacks are set before the presenter
		// is attached.
		mPresenter = new GroupOrderPurchaseStepPresenter(getApplicationContext());
		mPresenter.attachView(this);
	}

	private void uiInit()
	{
		mScrollView = findViewById(R.id.content_scroll_view);
		mContentLinearLayout = findViewById(R.id.purchase_content_container_view);
		showActionBar(LanguageService.shareInstance().getFillOrder());
		mTotalPriceTextView = findViewById(R.id.priceTextView);
		mPurchaseTextView = findViewById(R.id.purchaseTextView);
		mPurchaseTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mPresenter.purchaseOnClick();
			}
		});

		TextView descriptionTextView = findViewById(R.id.description_text_view);
		descriptionTextView.setText(LanguageService.shareInstance().getPriceDescription());
	}

	@Override
	public void addContentView(String content)
	{
	}

	@Override
	public void addNameView(String groupName)
	{
		// Inflating with a null parent drops the layout's root parameters, so explicit
		// MATCH_PARENT width and WRAP_CONTENT height are set.
		LinearLayout container = (LinearLayout) getLayoutInflater().inflate(R.layout.view_group_order_content, null);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The tags "name" and "schedule" share one lookup space with the presenter's signs, and
		// getContainerView returns the first match.
		container.setTag("name");
		mContentLinearLayout.addView(container);
		TextView contentTextView = container.findViewById(R.id.contentTextView);
		contentTextView.setText(groupName);
	}

	@Override
	public void addScheduleView(LionGroupSaleItemUnit groupPurchaseObject)
	{
		LinearLayout container = (LinearLayout) getLayoutInflater().inflate(R.layout.view_group_order_content, null);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT));

		container.setTag("schedule");
		mContentLinearLayout.addView(container);
		TextView contentTextView = container.findViewById(R.id.contentTextView);
		String groupIdString = "團號：" + groupPurchaseObject.lionGroupProductUnit.groupId;

		// Departure and return values are parsed with the pattern yyyyMMddHHmmss and shown as
		// yyyy/MM/dd, each followed by its weekday label.
		Date startDate = CalendarUnit.getSpecificDateFromString(groupPurchaseObject.lionGroupProductUnit.departureDate, "yyyyMMddHHmmss");
		String startDateString = CalendarUnit.getDateStringByFormat(startDate, "yyyy/MM/dd");
		String startWeekDayString = CalendarUnit.getDayOfWeekString(getWeekdayIndex(startDate));

		Date endDate = CalendarUnit.getSpecificDateFromString(groupPurchaseObject.lionGroupProductUnit.returnDate, "yyyyMMddHHmmss");
		String endDateString = CalendarUnit.getDateStringByFormat(endDate, "yyyy/MM/dd");
		String endWeekDayString = CalendarUnit.getDayOfWeekString(getWeekdayIndex(endDate));

		// Joins the tour day count and the two dates with their weekday labels into the second
		// line under the group number.
		String dayString = "共" + groupPurchaseObject.lionGroupProductUnit.tourDays + "天 "
				+ startDateString + "(" + startWeekDayString + ") 至 "
				+ endDateString + "(" + endWeekDayString + ")";

		contentTextView.setText(groupIdString+ "\n" + dayString);
	}

	/**
	 * Shifts the index from CalendarUnit.getDayOfWeek before it is passed to getDayOfWeekString: 1
	 * becomes 7, and any other value drops by one, so 2 becomes 1 and 7 becomes 6.
	 */
	private int getWeekdayIndex(Date date)
	{
		int index = CalendarUnit.getDayOfWeek(date);
		return index == 1 ? 7 : index - 1;
	}

	@Override
	public void addNoteView(String noteContent)
	{
	}
	@Override
	public void addTopicView(String topicName, String sign)
	{
		LinearLayout container = (LinearLayout) getLayoutInflater().inflate(R.layout.view_group_order_content, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT);
		// LayoutParams margins are in raw pixels, so this 6 is not scaled for screen density.
		params.topMargin = 6;
		params.bottomMargin = 6;
		container.setLayoutParams(params);

		container.setTag(sign);
		mContentLinearLayout.addView(container);
		TextView contentTextView = container.findViewById(R.id.contentTextView);
		// Reuses the variable to change the text view's own layout parameters from the inflated
		// layout. The container already holds its parameters from the line above.
		params = (LinearLayout.LayoutParams) contentTextView.getLayoutParams();
		params.topMargin = 6;
		params.bottomMargin = 6;
		contentTextView.setLayoutParams(params);
		contentTextView.setText(topicName);
		container.setBackgroundColor(Color.parseColor("#ff0000"));
		contentTextView.setTextColor(Color.parseColor("#ffffff"));
	}

	@Override
	public void addPurchaseCheckView(String checkName, String checkSign)
	{
		// A check section uses its own layout. Its checkSign tag is what later update, spec and
		// remove calls use to find it.
		LinearLayout container = (LinearLayout) getLayoutInflater().inflate(R.layout.view_group_order_room_style_check, null);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT));

		container.setTag(checkSign);
		mContentLinearLayout.addView(container);
		TextView contentTextView = container.findViewById(R.id.checkTitleTextView);
		contentTextView.setText(checkName);
	}

	@Override
	public void updatePurchaseCheckView(String checkSign, Boolean check)
	{
		// Does nothing when no section with this sign has been added yet.
		LinearLayout checkContainerView = (LinearLayout) getContainerView(checkSign);
		if(checkContainerView == null)
		{
			return;
		}

		ImageView checkImageView = checkContainerView.findViewById(R.id.checkImageView);
		// Tags the image with checkSign so the listener can pass the sign to checkOnClick. The
		// listener is set again on every update.
		checkImageView.setTag(checkSign);
		if(check)
		{
			checkImageView.setImageResource(R.drawable.fill_purchase_check_red);
		}

		else
		{
			checkImageView.setImageResource(R.drawable.fill_purchase_check_grey);
		}

		checkImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mPresenter.checkOnClick(v.getTag().toString());
			}
		});
	}

	@Override
	public void addPurchaseSpecView(String specName, String specSign, String checkSign)
	{
		// Spec rows are added to the section's inner container_linear_layout, so a sign with no
		// matching section is ignored.
		LinearLayout checkContainerView = (LinearLayout) getContainerView(checkSign);
		if(checkContainerView == null)
		{
			return;
		}

		LinearLayout linearContainerView = checkContainerView.findViewById(R.id.container_linear_layout);
		LinearLayout container = (LinearLayout) getLayoutInflater().inflate(R.layout.view_group_order_select, null);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The row is tagged with specSign so getItemFromContainer can find it within its section.
		container.setTag(specSign);
		TextView contentTextView = container.findViewById(R.id.specTextView);
		contentTextView.setText(specName);
		linearContainerView.addView(container);
		// Both buttons are tagged with the two signs joined by an underscore, so a checkSign of
		// "A" and a specSign of "2" reach the presenter as "A_2".
		container.findViewById(R.id.addImageView).setTag(checkSign + "_" + specSign);
		container.findViewById(R.id.addImageView).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mPresenter.addCountOnClick(v.getTag().toString());
			}
		});

		container.findViewById(R.id.subImageView).setTag(checkSign + "_" + specSign);
		container.findViewById(R.id.subImageView).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mPresenter.subCountOnClick(v.getTag().toString());
			}
		});
	}

	@Override
	public void updatePurchaseSpecView(int purchaseCount, String price, String specSign, String checkSign)
	{
		LinearLayout checkContainerView = (LinearLayout) getContainerView(checkSign);
		if(checkContainerView == null)
		{
			return;
		}

		LinearLayout linearContainerView = getItemFromContainer(specSign, checkSign);
		if(linearContainerView == null)
		{
			return;
		}

		// An empty price shows "-" for both price and count and hides the buttons. INVISIBLE keeps
		// their space, so the row layout does not shift.
		if(price.isEmpty())
		{
			((TextView) linearContainerView.findViewById(R.id.priceTextView)).setText("-");
			((TextView) linearContainerView.findViewById(R.id.countTextView)).setText("-");

			linearContainerView.findViewById(R.id.addImageView).setVisibility(View.INVISIBLE);
			linearContainerView.findViewById(R.id.subImageView).setVisibility(View.INVISIBLE);
		}

		else
		{
			((TextView) linearContainerView.findViewById(R.id.priceTextView)).setText(price);
			((TextView) linearContainerView.findViewById(R.id.countTextView)).setText(purchaseCount + "");
			linearContainerView.findViewById(R.id.addImageView).setVisibility(View.VISIBLE);
			linearContainerView.findViewById(R.id.subImageView).setVisibility(View.VISIBLE);

			// The price is drawn black when the count is 0 and red for any other count.
			String colorString = purchaseCount == 0 ? "#000000" : "#ff0000";
			((TextView) linearContainerView.findViewById(R.id.priceTextView)).setTextColor(Color.parseColor(colorString));
		}
	}

	@Override
	public void removePurchaseSpecView(String specSign, String checkSign)
	{
		LinearLayout checkContainerView = (LinearLayout) getContainerView(checkSign);
		if(checkContainerView == null)
		{
			return;
		}

		// Both the section and the row must exist, otherwise removal is skipped without error.
		LinearLayout linearContainerView = getItemFromContainer(specSign, checkSign);
		if(linearContainerView == null)
		{
			return;
		}

		((LinearLayout) checkContainerView.findViewById(R.id.container_linear_layout)).removeView(linearContainerView);
	}

	/**
	 * Scans only direct children of the form container in order, skips rows with no tag, and
	 * returns the first row whose tag string equals the given tag. Spec rows sit inside sections,
	 * so this scan cannot find them.
	 */
	private View getContainerView(String tag)
	{
		for(int i = 0; i < mContentLinearLayout.getChildCount(); i++)
		{
			View containerView = mContentLinearLayout.getChildAt(i);
			if(containerView.getTag() != null)
			{
				if(tag.equals(containerView.getTag().toString()))
				{
					return containerView;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null if the section is missing or no row in its inner container carries contentTag,
	 * and the caller must check for null.
	 */
	private LinearLayout getItemFromContainer(String contentTag, String checkSign)
	{
		LinearLayout checkContainerView = (LinearLayout) getContainerView(checkSign);
		if(checkContainerView == null)
		{
			return null;
		}

		LinearLayout linearContainerView = checkContainerView.findViewById(R.id.container_linear_layout);

		for(int i = 0; i < linearContainerView.getChildCount(); i++)
		{
			View containerView = linearContainerView.getChildAt(i);
			if(containerView.getTag() != null)
			{
				if(contentTag.equals(containerView.getTag().toString()))
				{
					return (LinearLayout) containerView;
				}
			}
		}

		return null;
	}

	@Override
	public void addSpaceView(int height, String sign)
	{
		LinearLayout container = (LinearLayout) getLayoutInflater().inflate(R.layout.view_group_order_content, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The fixed height replaces WRAP_CONTENT and is in pixels.
		params.height = height;
		container.setLayoutParams(params);

		container.setTag(sign);
		mContentLinearLayout.addView(container);
		// The spacer has no text, so its background color is what makes it visible as a band.
		container.setBackgroundColor(Color.parseColor("#72aaaaaa"));
	}

	@Override
	public void updateTotalPrice(int totalPrice)
	{
		// The formatted amount gets a "$" prefix.
		String totalPriceString = "$" + PriceFormatUtility.getPriceThousandAddDot(totalPrice);
		mTotalPriceTextView.setText(totalPriceString);
	}

	@Override
	public void jumpToShoppingCarList()
	{
		Intent intent = new Intent(this, ShoppingCartContentActivity.class);
		nextPage(intent);
	}

	@Override
	public void jumpToShoppingCarDetailPage(String accessId, double totalPrice)
	{
		Intent intent = new Intent(this, ShoppingCartDetailActivity.class);
		// The receiving page must read paymentId as a string and totalPrice as a double, which is
		// the type put here.
		intent.putExtra("paymentId", accessId);
		intent.putExtra("totalPrice", totalPrice);
		nextPage(intent);
	}

	@Override
	public void jumpToFillParticipantPage(int totalPrice)
	{
		Intent intent = new Intent(this, FillParticipantContentStepActivity.class);
		// purchasePrice is put as an int, unlike the double totalPrice in the cart-detail jump, so
		// the participant page must read it with the int getter.
		intent.putExtra("isLionGroupProductPurchase", true);
		intent.putExtra("purchasePrice",totalPrice);
		nextPage(intent);
	}
}
