/*
 * Draws a ring progress indicator. onDraw strokes a circle in the background colour, optionally
 * centres a percentage label, strokes a track arc, and then draws a progress arc whose length is
 * progress/max of the configured angle range. Colours, sizes, angles and draw mode come from
 * styled attributes read once in the constructor, which also builds an optional sweep gradient for
 * the progress arc. setProgress and setMax are synchronized and redraw with postInvalidate, so
 * they can be called off the UI thread. Several other setters only store the value, which then
 * shows at the next redraw.
 */
package com.drabelio.openui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import res.Styleable;

/**
 * 自定义环形进度条
 *
 */
public class ZAlgorithmScheduleProgressBar extends View {
    
	/**
	 * 画笔对象
	 */
	public Paint paint;

	/**
	 * 圆环背景的颜色
	 */
	public int circleColor;

	/**
	 * 圆环进度条渐变起始颜色
	 */
	public int progressColor;
	
	/**
	 * 圆环进度条渐变结束颜色
	 */
	public int gradientEndColor;

	/**
	 * 中间进度百分比的字符串的颜色
	 */
	public int textColor;

	/**
	 * 中间进度百分比的字符串的字体
	 */
	public float textSize;

	/**
	 * 圆环的宽度
	 */
	public float roundWidth;

	/**
	 * 圆环的当前进度
	 */
	public int progress;
	
	/**
	 * 最大进度
	 */
	public int max;
	
	/**
	 * 是否显示中间的进度
	 */
	public boolean showText;
	
	public Handler handler = new Handler();
	
	public ValueAnimator animator;
	
	/**
	 * 动画开启还是关闭
	 */
	public boolean animating = false;
	
	/**
	 * 进度圆弧的渐变着色器
	 */
	public Shader gradientShader;
    
	/**
	 * Colour of the full circle stroked first in onDraw; the setBackgroundColor override writes
	 * here.
	 */
	public int backColor;
	/**
	 * Side length in pixels of the square whose centre the sweep gradient uses; the gradient is
	 * built only when this is positive and useGradient is set.
	 */
	public float gradientSize;
	
	public int angleOffset;
	
	/*
	 * 画圆弧的开始角度 
	 */
	public int startAngle;
	
	/*
	 * 画圆弧扫过的角度
	 */
	public int sweepAngle;
	/**
	 * 进度圆弧的颜色
	 */
	public int arcColor;
	
	/**
	 * 进度圆弧使用渐变色
	 */
	public boolean useGradient;
    
	/**
	 * 是否以填充的形式描绘
	 */
	public int drawMode = 0;
	
	/*
	 * 描绘的圆形半径
	 */
	public int radius = 0;

    /**
     * 绘制圆弧
     * @param canvas 被绘制的画布
     * @param oval 圆的外接矩阵
     * @param progressStyle 绘制的模式(有填充和不填充两种)
     */
    public final void drawProgressArc(Canvas canvas, RectF oval, Paint.Style progressStyle, boolean canUseShader) {
    	
		paint.setStyle(progressStyle);
    	// The shader applies only when the caller allows it (hollow mode) and updateGradientShader
    	// actually built one.
    	if (gradientShader != null && canUseShader) {
			paint.setShader(gradientShader);
		}
		// Nothing is drawn at zero progress.
		if (progress != 0) {
	        // startAngle is shifted by 90 so zero means the bottom of the ring, and sweepAngle
	        // acts as an end angle. With startAngle 0, sweepAngle 360, progress 25 and max 100,
	        // the arc starts at 90 degrees and sweeps 360*25/100 = 90 degrees.
	        canvas.drawArc(oval, startAngle + 90, 1.0f * (sweepAngle - startAngle) * progress / max, false, paint);
		}
		// Clears the shader so the circle and text in the next onDraw use plain colours.
		paint.setShader(null);
	}

	/**
	 * Static helper that sets the flag and returns the value it was given, so it can sit inside an
	 * expression.
	 */
	public static boolean setAnimating(ZAlgorithmScheduleProgressBar bar, boolean animating) {
		bar.animating = animating;
		return animating;
	}

	public ZAlgorithmScheduleProgressBar(Context context) {
		this(context, null);
	}

	public ZAlgorithmScheduleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every attribute falls back to a default, so the view also works when attrs is null (the
	 * one-argument path).
	 */
	public ZAlgorithmScheduleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, Styleable.ZAlgorithmScheduleProgressBar);

		//获取自定义属性和默认值
		circleColor = mTypedArray.getColor(Styleable.ZAlgorithmScheduleProgressBar_circleColor, 0xFFFF0000);
		textColor = mTypedArray.getColor(Styleable.ZAlgorithmScheduleProgressBar_textColor, 0xFF00FF00);
		// Both dimension defaults are raw pixel values, not dp.
		textSize = mTypedArray.getDimension(Styleable.ZAlgorithmScheduleProgressBar_textSize, 15);
		roundWidth = mTypedArray.getDimension(Styleable.ZAlgorithmScheduleProgressBar_roundWidth, 5);
		max = mTypedArray.getInteger(Styleable.ZAlgorithmScheduleProgressBar_max, 100);
		showText = mTypedArray.getBoolean(Styleable.ZAlgorithmScheduleProgressBar_showText, true);
		drawMode = mTypedArray.getInt(Styleable.ZAlgorithmScheduleProgressBar_drawMode, 0);
		useGradient = mTypedArray.getBoolean(Styleable.ZAlgorithmScheduleProgressBar_useGradient, false);
		gradientSize = mTypedArray.getDimension(Styleable.ZAlgorithmScheduleProgressBar_gradientSize, 0);

		// Together with sweepAngle, this defines the arc range as sweepAngle minus startAngle; the
		// defaults 0 and 360 give a full ring.
		startAngle = mTypedArray.getInt(Styleable.ZAlgorithmScheduleProgressBar_startAngle, 0);
		sweepAngle = mTypedArray.getInt(Styleable.ZAlgorithmScheduleProgressBar_sweepAngle, 360);
		backColor = mTypedArray.getColor(Styleable.ZAlgorithmScheduleProgressBar_backColor, 0xffffffff);

		arcColor = mTypedArray.getColor(Styleable.ZAlgorithmScheduleProgressBar_arcColor, 0xFF00FF00);
		progressColor = mTypedArray.getColor(Styleable.ZAlgorithmScheduleProgressBar_progressColor, 0xFF00FF00);
		gradientEndColor = mTypedArray.getColor(Styleable.ZAlgorithmScheduleProgressBar_gradientEndColor, 0xFF00FF00);

		// This must follow the colour and gradientSize reads, since the shader is built from them.
		updateGradientShader();

		mTypedArray.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		/**
		 * 画圆环
		 */
		int centre = getWidth()/2; //获取圆心的x坐标
		// Half the stroke width is taken off so the stroke stays inside the view. For example,
		// width 200 and roundWidth 10 give centre 100 and radius 95. The width supplies both
		// centre coordinates, so the ring is centred only in a square view.
		radius = (int) (centre - roundWidth/2); //圆环的半径
		paint.setColor(circleColor); //设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); //设置空心
		paint.setStrokeWidth(roundWidth); //设置圆环的宽度
		paint.setAntiAlias(true);  //消除锯齿
		paint.setStrokeCap(Paint.Cap.ROUND);
		
		/**
		 * 画背景色
		 */
		paint.setColor(backColor);
		// 半径
		canvas.drawCircle(centre, centre, radius, paint);

		// A zero stroke width gives a hairline, so the text is drawn without a thick outline.
		paint.setStrokeWidth(0);
		
		/**
		 * 画进度百分比
		 */
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
		// The result is truncated to an int. For example, progress 37 and max 50 give 0.74*100, so
		// the label reads "74%".
		int percent = (int)(ZAlgorithmScheduleProgressBar.this.progress * 1.0f / max * 100);  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = paint.measureText(percent + "%");
		
		paint.setShader(null);
		
		// The label shows only in hollow mode and only once the rounded-down percentage is above
		// zero.
		if (showText && percent != 0 && drawMode == 0) {
			// 百分比参数
			canvas.drawText(percent + "%", centre - textWidth/2, centre + textSize/2, paint);
		}
		
		paint.setStrokeWidth(roundWidth);
		// This is the bounding square of the ring's centre line, shared by the track arc and the
		// progress arc.
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

		// 绘制进度背景圆弧
		paint.setColor(circleColor);
		// The track covers the whole configured range, regardless of progress.
		canvas.drawArc(oval, startAngle + 90, sweepAngle - startAngle, false, paint);

		// 绘制进度圆弧
		paint.setColor(arcColor);
		// Any drawMode other than 0 or 1 draws no progress arc.
		switch (drawMode) {
			case 0:
				// 空心的绘制模式
				drawProgressArc(canvas, oval, Paint.Style.STROKE, true);
				break;
			case 1:
				// 绘制实心效果
				drawProgressArc(canvas, oval, Paint.Style.FILL_AND_STROKE, false);
				break;
		}
	}

	public int getCricleColor() {
		return circleColor;
	}

	public void setCricleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	/**
	 * Returns the gradient start colour.
	 */
	public int getCricleProgressColor() {
		return progressColor;
	}

	/**
	 * The gradient is centred at (gradientSize/2, gradientSize/2); for example, 200 gives (100,
	 * 100). It is rotated 90 degrees so the colour sweep begins at the bottom, like the arcs. When
	 * the conditions fail, an existing shader is kept unchanged.
	 */
	private void updateGradientShader() {
		if (gradientSize > 0 && useGradient) {
			float radius = gradientSize/2f;
			gradientShader = new SweepGradient(radius, radius, progressColor, gradientEndColor);
			Matrix matrix = new Matrix();
			matrix.setRotate(90f, radius, radius);
			gradientShader.setLocalMatrix(matrix);
		}
	}

	public void setCricleProgressColor(int progressColor) {
		this.progressColor = progressColor;
		// Rebuilds the shader so the new start colour reaches the next drawing.
		updateGradientShader();
		postInvalidate();
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * A negative max throws. Existing progress is clamped down to the new max, and a redraw is
	 * posted only when that clamp happens.
	 */
	public synchronized void setMax(int max) {
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
		if (progress > max) {
			progress = max;
			postInvalidate();
		}
	}
	
	public int getRadius() {
		return radius;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * @param progress
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
	 * 刷新界面调用postInvalidate()能在非UI线程刷新
	 */
	public synchronized void setProgress(int progress) {
		if(progress < 0){
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped rather than rejected; for example, 150 with max 100 stores
		// 100.
		if(progress > max){
			progress = max;
		}
		if(progress <= max){
			this.progress = progress;
			postInvalidate();
		}
	}
	
	/**
	 * super is not called, so the View's own background is left alone; only the ring colour
	 * changes and a redraw follows.
	 */
	@Override
	public void setBackgroundColor(int color) {
		
		this.backColor = color;
		this.postInvalidate();
	}
	
	/**
	 * Same effect as setCricleColor, but this also posts a redraw.
	 */
	public void setRoundColor(int circleColor){
		
		this.circleColor = circleColor;
		this.postInvalidate();
	}
}
