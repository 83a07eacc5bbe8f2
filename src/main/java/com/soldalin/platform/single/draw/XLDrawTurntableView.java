/*
 * Custom view that draws a six-segment prize wheel: a background bitmap scaled into a square of
 * 70% of the shorter screen side, with one label per segment written along a circle whose radius
 * is two thirds of the half size. onDraw rotates the canvas 60 degrees per label, colours odd
 * segments red and even ones black, and sizes each label's text from the wheel's circumference.
 * onMeasure always reports that square and ignores the parent's constraints.
 */
package com.soldalin.platform.single.draw;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.soldalin.platform.single.util.ResourceUtil;
import com.soldalin.platform.single.util.ScreenUtil;

public class XLDrawTurntableView extends View {

	private Paint paint;
	private float centerX;	//中心点x
	private float centerY;	//中心点y
	private String[] labels = { "充值卡10元", "神秘大奖", "中秋节大礼包", "再接再厉 ",
			"可惜，没中奖！", "消灭星星激活码"};
	
	/**
	 * Only the length of this array is used: it sets the loop to six segments, so labels must hold
	 * at least six entries.
	 */
	private int[] segmentValues = new int[] {0, 60, 60, 60, 60, 60};
	private Bitmap background;
	private Rect bitmapRect;
	private Rect drawRect;
	
	private int wheelSize;
	private int wheelHeight;
	private float rotationAngle;
	
	private float density;	//屏幕显示密度

	public XLDrawTurntableView(Context context) {
		super(context);
		init(context);
	}

	public XLDrawTurntableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XLDrawTurntableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		Resources res = context.getResources();
		density = res.getDisplayMetrics().density;
		paint = new Paint();
		
		int width = ScreenUtil.getScreenWidth(context);
		int height= ScreenUtil.getScreenHeight(context);
		// For a 1080x1920 portrait screen the shorter side is 1080, giving 1080 * 7 / 10 = 756
		// pixels.
		if (height >= width) {
			wheelSize = width * 7 / 10;
		} else {
			wheelSize = height * 7 / 10;
		}
		wheelHeight = wheelSize;
		
		background = BitmapFactory.decodeResource(res,
				ResourceUtil.getDrawableId(context, "xl_draw_circle"));
		int imageWidth = background.getWidth();
		int imageHeight = background.getHeight();

		bitmapRect = new Rect(0, 0, imageWidth, imageHeight);
		drawRect = new Rect(0, 0, wheelSize, wheelHeight);
		
	}

	public void setLabels(String[] labels) {
		// Arrays shorter than six are ignored so the draw loop can't run past the end; entries
		// beyond six are never drawn.
		if (labels != null && labels.length >= 6) {
			this.labels = labels;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawBitmap(background, bitmapRect, drawRect, paint);

		centerX = wheelSize / 2;
		centerY = wheelHeight / 2;

		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true); // 设置画笔的锯齿效果。 true是去除
		paint.setFakeBoldText(true);// 设置是否为粗体文字

		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				15, getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		
		// Reset on each draw; each save/restore pair makes every rotate absolute, so the labels
		// sit at 90, 150, 210 and so on up to 390 degrees.
		rotationAngle = 30;
		
		Path p = new Path();
		p.addCircle(centerX, centerY, centerX * 2 / 3, Path.Direction.CW);
		for (int i = 0; i < segmentValues.length; i++) {
			// 圆心为360度
			int segmentAngle = 60;
			canvas.save();

			// 绕中点旋转
			canvas.rotate(rotationAngle += segmentAngle, centerX, centerY);

			String text = labels[i];
			int len = text.length();
			// Text size is (int)(PI * wheelSize / (len * 10 * density)), treated as sp; with
			// wheelSize 756, density 2 and a 4-character label, 2375.0 / 80 gives 29 sp, and
			// labels shorter than 4 are sized as if 4 long.
			if (len < 4)
				len = 4;

			double len_circle = (wheelSize * Math.PI);
			double len_text = len * 10 * density;
			float size;
			size = (int) (len_circle / len_text);

			paint.setTextSize(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, size, getResources()
							.getDisplayMetrics()));

			int color = Color.BLACK;
			if(i % 2 != 0){
				color = Color.RED;
			}
			paint.setColor(color);
			// The text follows the circle path, and only the canvas rotation moves each label to
			// its own segment.
			canvas.drawTextOnPath(text, p, 0, 0, paint);
			canvas.restore();

		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(wheelSize, wheelHeight);
	}

}
