/*
 * Shows a horizontal pile of round, white-bordered images loaded from URLs, each one partly
 * covering its neighbour. setImageSize stores the image side and overlap in pixels, and setUrls
 * replaces the list and rebuilds every child at once, so setImageSize must be called first to
 * affect the result. The maximum count and default size come from XML attributes read in the
 * constructor.
 */
package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.util.DensityUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PileLayout extends RelativeLayout {

	private int imageSize;
	private int overlapWidth;
	private int maxCount = 5;
	private float scaleRatio = 0.3f;

	private List<String> urls = new ArrayList<>();

	public PileLayout(Context context) {
		this(context, null);
	}

	public PileLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.PileLayout);
		maxCount = typedArray.getInt(R.styleable.PileLayout_pl_maxCount, maxCount);
		// Falls back to 27dp when the attribute is absent; overlapWidth stays 0 until setImageSize
		// is called.
		imageSize = (int) typedArray.getDimension(R.styleable.PileLayout_pl_imageSize,
				DensityUtils.dp2px(getContext(), 27.0f));
		scaleRatio = typedArray.getFloat(R.styleable.PileLayout_pl_scaleRatio, scaleRatio);
		scaleRatio = scaleRatio > 1 ? 1 : scaleRatio;
		typedArray.recycle();

	}

	private void refreshViews() {
		removeAllViews();
		// A null or empty list leaves the layout with no children.
		if (urls != null && urls.size() > 0) {
			layoutImages();
		}
	}

	private void loadImage(int index, ImageView iv) {
		ImageLoader.getInstance(getContext()).load(urls.get(index), iv, (Drawable) null);
	}

	private void layoutImages() {
		int loopCount = urls.size();
		// Only the first maxCount URLs are shown; the rest are ignored.
		if (loopCount > maxCount) {
			loopCount = maxCount;
		}

		// Distance between the left edges of neighbouring images, e.g. size 81 and overlap 27 give
		// 54.
		int marginRightAndLeft = imageSize - overlapWidth;
		LayoutParams layoutParams;
		CircleImageView imageView;
		// 从右方向左边创建
		for (int i = 0; i < loopCount; i++) {
			imageView = new CircleImageView(getContext());
			imageView.setId(imageView.hashCode() + i);
			imageView.setBorderColor(Color.WHITE);
			imageView.setBorderWidth(DensityUtils.dp2px(getContext(), 1.0f));
			loadImage(i, imageView);
			layoutParams = new LayoutParams(imageSize, imageSize);
			layoutParams.addRule(ALIGN_PARENT_LEFT);
			// Index 0 gets the largest left margin, so it sits rightmost; with 3 images and step
			// 54 the margins are 108, 54, 0. Later children are drawn over earlier ones, so the
			// leftmost image appears on top.
			layoutParams.setMargins((loopCount - i - 1) * marginRightAndLeft, 0, 0, 0);
			addView(imageView, layoutParams);
		}
	}

	public void setImageSize(float size, float overlap) {
		// Fractions are truncated, so pass pixel values.
		imageSize = (int) size;
		overlapWidth = (int) overlap;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
		refreshViews();
	}
}
