/*
 * Builds bitmaps from one or two source images, or from scratch, and sends each result on to be
 * saved or shared. Both doImage overloads check their inputs, dispatch on operationType to
 * combination (stacks two images edge to edge) or composite (draws one image over another), then
 * act on intentionType by writing the result under EglsFileUtil.getResRootPath() or handing it to
 * WXManager, and finally recycle it. createQRCodeBitmap renders a ZXing BitMatrix into pixels.
 * createWordBoardBitmap draws a framed board, turns literal backslash-n pairs into line breaks,
 * wraps each paragraph to a fixed character count and draws the rows centred around the board's
 * middle.
 */
package com.norlavex.lib.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.Toast;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.wxapi.WXManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绘图工具类，提供合图和生成图片的相关操作。
 * <p>目前支持两类图像操作：组合、合成。支持相关图像的处理、存储及转发。支持相关图片的生成。</p>
 */
public class EglsDrawUtil {
	
	/** 原图操作-无操作 */
	public static final int TYPE_OPERATION_NONE = 0;
    /** 组合-上 */
    public static final int TYPE_OPERATION_COMBINATION_TOP = 1;
    /** 组合-右 */
    public static final int TYPE_OPERATION_COMBINATION_RIGHT = 2;
    /** 组合-下 */
    public static final int TYPE_OPERATION_COMBINATION_BOTTOM = 3;
    /** 组合-左 */
    public static final int TYPE_OPERATION_COMBINATION_LEFT = 4;
    /** 合成-自定义坐标 */
    public static final int TYPE_OPERATION_COMPOSITE_CUSTOM = 16;
    /** 合成-中央 */
    public static final int TYPE_OPERATION_COMPOSITE_CENTER_PARENT = 17;
    /** 合成-左上 */
    public static final int TYPE_OPERATION_COMPOSITE_LEFT_TOP = 18;
    /** 合成-中上 */
    public static final int TYPE_OPERATION_COMPOSITE_CENTER_TOP = 19;
    /** 合成-右上 */
    public static final int TYPE_OPERATION_COMPOSITE_RIGHT_TOP = 20;
    /** 合成-中右 */
    public static final int TYPE_OPERATION_COMPOSITE_CENTER_RIGHT = 21;
    /** 合成-右下 */
    public static final int TYPE_OPERATION_COMPOSITE_RIGHT_BOTTOM = 22;
    /** 合成-中下 */
    public static final int TYPE_OPERATION_COMPOSITE_CENTER_BOTTOM = 23;
    /** 合成-左下 */
    public static final int TYPE_OPERATION_COMPOSITE_LFET_BOTTOM = 24;
    /** 合成-中左 */
    public static final int TYPE_OPERATION_COMPOSITE_CENTER_LEFT = 25;
	
    /** 目的意图：创建图片 */
    public static final int TYPE_INTENTION_CREATE = 0x1000;
    /** 目的意图：保存图片 */
    public static final int TYPE_INTENTION_SAVE = TYPE_INTENTION_CREATE + 1;
    /** 目的意图：更新图片 */
    public static final int TYPE_INTENTION_UPDATE = TYPE_INTENTION_CREATE + 2;
    /** 目的意图：删除图片 */
    public static final int TYPE_INTENTION_DELETE = TYPE_INTENTION_CREATE + 3;
    /** 目的意图：将图片分享至微信 */
    public static final int TYPE_INTENTION_WX_SHARE = TYPE_INTENTION_CREATE + 4;
	
    /** 请求json参数中的正式key值-保存图片的名称 */
    public static final String KEY_PARAM_FILENAME = "fileName";
    /** 请求json参数中的正式key值-是否分享至微信朋友圈 */
    public static final String KEY_PARAM_IS_TIMELINE_CB = "isTimelineCb";
    
    /**
     * <p>提供保存不同操作后的图片。</p>
     * <p>提供保存三种格式的图片：jpg，jpeg，png。</p>
     * 
     * @param activity 上下文环境
     * @param operationType 两张图片的操作类型
     * @param firstPath 第一张图片路径
     * @param secondPath 第二张图片路径
     * @param offsetX 偏移坐标x
     * @param offsetY 偏移坐标y
     * @param intentionType 目的意图类型
     * @param requestParam 请求参数值
     * @throws JSONException json解析异常
     */
	public static void doImage(Activity activity,int operationType,String firstPath,String secondPath,int offsetX,int offsetY,
			int intentionType,String requestParam) throws JSONException {
		// Path-based variant: both names are appended to the resource root by plain string
		// concatenation, with no separator added between them.
		EglsDebugUtil.logPrint("doImage with filepath():start");
		
		String firstPath1 = EglsFileUtil.getResRootPath()+firstPath;
		EglsDebugUtil.logPrint("doImage with filepath():srcPath = "+firstPath1);
		File src = new File(firstPath1);
		// A missing first file ends the call after a log entry, before any decoding happens.
		if (!src.exists()) {
			EglsDebugUtil.logErrorPrint("doImage with filepath():first file is not exist");
			return;
		}
		String secondPath1 = EglsFileUtil.getResRootPath()+secondPath;
		EglsDebugUtil.logPrint("doImage with filepath():dstPath= " + secondPath1);
		File dst = new File(secondPath1);

		// The source is decoded before the second file is checked, so that it can be recycled on
		// the early return below.
		Bitmap srcBitmap = BitmapFactory.decodeFile(firstPath1);
		Bitmap dstBitmap = null;
		Bitmap bitmap = null;
		if (operationType == TYPE_OPERATION_NONE) {
			// For the plain case the same file is decoded a second time into an independent
			// bitmap, so recycling srcBitmap further down leaves the result intact.
			bitmap = BitmapFactory.decodeFile(firstPath1);
		} else {
			// The second file is only required when an operation is requested; if it is missing,
			// the decoded source is released before returning.
			if (!dst.exists()) {
				srcBitmap.recycle();
				EglsDebugUtil.logErrorPrint("doImage with filepath():second file is not exist");
				return;
			}
			dstBitmap = BitmapFactory.decodeFile(secondPath1);
			// Values 1 to 15 go to combination, which handles only 1 to 4 and returns null for the
			// rest; values 16 to 25 go to composite. Any other value leaves bitmap null, so no
			// intention is acted on. For example, 17 draws the second image centred over the
			// first.
			if (0 < operationType && operationType < TYPE_OPERATION_COMPOSITE_CUSTOM) {
				bitmap = EglsDrawUtil.combination(operationType,srcBitmap, dstBitmap);
			} else if (TYPE_OPERATION_COMPOSITE_CUSTOM <= operationType
					&& operationType <= TYPE_OPERATION_COMPOSITE_CENTER_LEFT) {
				bitmap = EglsDrawUtil.composite(operationType,srcBitmap, dstBitmap, offsetX, offsetY);
			}

		}
		// Both inputs can be released here because combination and composite draw into newly
		// created bitmaps rather than returning an input.
		srcBitmap.recycle();
		if (dstBitmap != null) {
			dstBitmap.recycle();
		}

		if (bitmap != null) {
			// requestParam is parsed only once there is a result; malformed JSON surfaces as the
			// declared JSONException.
			JSONObject obj = new JSONObject(requestParam);
			switch (intentionType) {
			case TYPE_INTENTION_CREATE:
				// getString throws JSONException when the fileName key is absent.
				String fileName = obj.getString(KEY_PARAM_FILENAME);
				String filePath = EglsFileUtil.getResRootPath();
				EglsDebugUtil.logPrint("doImage with filepath():filePath = "+filePath);
				// The name is resolved against the resource root; a name such as "../x.png" that
				// resolves outside it is logged and skipped, and nothing is written.
				File file = new File(filePath,fileName);
				if (!isInsideDir(filePath, file)) {
					EglsDebugUtil.logErrorPrint("doImage with filepath():fileName is out of the resource root");
					break;
				}
				// The output format comes from the file extension; see saveBitmap.
				EglsDrawUtil.saveBitmap(bitmap,file);
				break;
			case TYPE_INTENTION_WX_SHARE:
				// isTimelineCb is read only when WXManager.isInstalled() is true; otherwise the
				// user gets a short toast and the JSON flag is never read.
				if (WXManager.isInstalled()) {
					boolean isTimelineCb = obj.getBoolean(KEY_PARAM_IS_TIMELINE_CB);
					EglsDebugUtil.logPrint("doImage with filepath():wxShareImage");
					WXManager.wxShareImage(bitmap, isTimelineCb);
				} else {
					Toast.makeText(activity, "您还没有安装微信客户端！", Toast.LENGTH_SHORT).show();
				}
				break;
			// Only the CREATE and WX_SHARE intentions act here; SAVE, UPDATE, DELETE and unknown
			// values do nothing with the result.
			default:
				break;
			}
		}
		// The result is recycled as soon as the save or share call returns, so neither call can
		// keep using it afterwards.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
	
	/**
	 * 两张图片操作，支持原图。
	 * 提供保存三种格式的图片：jpg，jpeg，png。
	 * 
	 * @param activity 上下文环境
	 * @param operationType 两张图片的操作类型
	 * @param srcBitmap 第一张图片
	 * @param dstBitmap 第二张图片
	 * @param offsetX 偏移坐标x
	 * @param offsetY 偏移坐标y
	 * @param intentionType 目的意图类型
	 * @param requestParam 请求参数值
	 * @throws JSONException json解析异常
	 */
	public static void doImage(Activity activity,int operationType,Bitmap srcBitmap,Bitmap dstBitmap,int offsetX,int offsetY,
			int intentionType,String requestParam) throws JSONException {
		
		// Bitmap variant: the caller keeps ownership of both input bitmaps, and this method does
		// not recycle them.
		EglsDebugUtil.logPrint("doImage with bitmap():start");
		if (srcBitmap == null) {
			EglsDebugUtil.logErrorPrint("doImage with bitmap():srcBitmap is null");
			return;
		}
		//操作后的结果
		Bitmap bitmap = null;
		//原图
		if (operationType == TYPE_OPERATION_NONE) {
			// Bitmap.createBitmap(Bitmap) may return the very same instance for an immutable
			// source; the identity check at the end depends on this.
			bitmap = Bitmap.createBitmap(srcBitmap);
		} else {
			//是否包含第二张图片
			if (dstBitmap == null) {
				// dstBitmap is only required when an operation other than NONE is requested.
				EglsDebugUtil.logErrorPrint("doImage with filepath():dstBitmap is null");
				return;
			} 
			//组合
			if (0 < operationType && operationType < TYPE_OPERATION_COMPOSITE_CUSTOM) {
				// Same range dispatch as the path variant: 1 to 15 to combination, 16 to 25 to
				// composite, anything else leaves bitmap null.
				bitmap = EglsDrawUtil.combination(operationType,
						srcBitmap, dstBitmap);
			}
			//合成
			else if (TYPE_OPERATION_COMPOSITE_CUSTOM <= operationType
					&& operationType <= TYPE_OPERATION_COMPOSITE_CENTER_LEFT) {
				bitmap = EglsDrawUtil.composite(operationType,
						srcBitmap, dstBitmap, offsetX, offsetY);
			}
		}

		// Intention handling matches the path variant: CREATE saves inside the resource root,
		// WX_SHARE shares or shows a toast, all others are ignored.
		if (bitmap != null) {
			JSONObject obj = new JSONObject(requestParam);
			switch (intentionType) {
			case TYPE_INTENTION_CREATE:
				String fileName = obj.getString(KEY_PARAM_FILENAME);
				String filePath = EglsFileUtil.getResRootPath();
				EglsDebugUtil.logPrint("doImage with bitmap():filePath = "+filePath);
				File file = new File(filePath,fileName);
				if (!isInsideDir(filePath, file)) {
					EglsDebugUtil.logErrorPrint("doImage with bitmap():fileName is out of the resource root");
					break;
				}
				EglsDrawUtil.saveBitmap(bitmap,file);
				break;
			case TYPE_INTENTION_WX_SHARE:
				if (WXManager.isInstalled()) {
					boolean isTimelineCb = obj.getBoolean(KEY_PARAM_IS_TIMELINE_CB);
					EglsDebugUtil.logPrint("doImage with bitmap():wxShareImage");
					WXManager.wxShareImage(bitmap, isTimelineCb);
				} else {
					Toast.makeText(activity, "您还没有安装微信客户端！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
		// The identity check stops the caller's srcBitmap from being recycled when createBitmap
		// handed back the same object in the NONE case.
		if (bitmap != null && bitmap != srcBitmap) {
			bitmap.recycle();
		}
	}
	
	/**
	 * 生成二维码图片
	 * @param url 二维码内容
	 * @param widthPix 图片宽度
	 * @param heightPix 图片高度
	 * @return 二维码图片，失败时为null
	 */
	public static Bitmap createQRCodeBitmap(String url,int widthPix,int heightPix) {
		// The content and requested size are logged before encoding.
		EglsDebugUtil.logPrint("createQRImage():start");
		EglsDebugUtil.logPrint("createQRImage():url = "+url);
		EglsDebugUtil.logPrint("createQRImage():width = "+widthPix);
		EglsDebugUtil.logPrint("createQRImage():height = "+heightPix);
		Bitmap dstBitmap = null;
		// A null url, or a width or height of zero, skips encoding and returns null.
		if (url != null && widthPix != 0 && heightPix != 0) {
			try {
				QRCodeWriter qrCodeWriter = new QRCodeWriter();
				qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix);
				// The CHARACTER_SET hint makes ZXing encode the content as UTF-8, so non-ASCII
				// text keeps its characters.
				Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
				hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
				
				QRCodeWriter writer = new QRCodeWriter();
				// The matrix is read over exactly widthPix by heightPix cells below, one cell per
				// output pixel.
				BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix,hst);

				// Row-major pixel buffer: cell (x, y) lands at y * widthPix + x, so with width 200
				// the cell (5, 2) is index 405.
				int[] pixels = new int[widthPix*heightPix];
				for(int y = 0;y<heightPix;y++){
					for (int x = 0; x < widthPix; x++) {
						if(matrix.get(x, y)){
							
							// Set modules become opaque black and unset ones opaque white, so the
							// code has no transparent pixels.
							pixels[y * widthPix + x] = 0xff000000;
						}else{
							pixels[y * widthPix + x] = 0xffffffff;
						}
					}
				}
				// setPixels uses widthPix as the stride, matching the row-major layout of the
				// buffer filled above.
				dstBitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
				dstBitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		return dstBitmap;
	}

	/**
	 * @param width 字板宽度
	 * @param height 字板高度
	 * @param backgroundColor 板颜色
	 * @param wordBoardColor 字板颜色
	 * @param border 边框宽度
	 * @param fontSize 字体大小
	 * @param color 字体颜色
	 * @param offszetY 偏移值
	 * @param words 文字
	 */
	public static Bitmap createWordBoardBitmap(int width,int height,String backgroundColor,String wordBoardColor,int border,float fontSize,String color,int offszetY,String words) {
		EglsDebugUtil.logPrint("createWordBoardBitmap():start");
		EglsDebugUtil.logPrint("createWordBoardBitmap():width = "+width);
		EglsDebugUtil.logPrint("createWordBoardBitmap():height = "+height);
		
		// The canvas covers the full width by height; both fills below use the same Paint, with
		// only its color changed.
		Bitmap mSignBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas mCanvas;
		Paint mBoardForm = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
		mBoardForm.setStrokeWidth(1);
		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException for strings it cannot parse.
		mBoardForm.setColor(Color.parseColor(backgroundColor));
		Rect mBackgroundRect = new Rect(0,0,width,height);
		mCanvas = new Canvas(mSignBitmap);
		// The whole area is filled first, then an inner rectangle inset by border, leaving a frame
		// border pixels wide; width 300, height 200 and border 10 give an inner rect from (10,10)
		// to (290,190).
		mCanvas.drawRect(mBackgroundRect, mBoardForm);

		mBoardForm.setColor(Color.parseColor(wordBoardColor));
		Rect mWordBoardRect = new Rect(0+border,0+border,width-border,height-border);
		mCanvas.drawRect(mWordBoardRect, mBoardForm);

		// Half the font size, used to place the two middle rows of an even row count on either
		// side of the centre line.
		int mTextFix = (int) (fontSize/2);
		// Literal backslash-n pairs become real line breaks, then the text is split into
		// paragraphs at those breaks.
		String enterFormatContent = lineFeedCharacterFormat(words);
		String[] enterStringArray = enterFormatContent.split("\n");
		//每行可容纳的字数
		int colmunNumber = (int) (mWordBoardRect.width()/fontSize);
		
		mBoardForm.setTextSize(fontSize);
		mBoardForm.setColor(Color.parseColor(color));
		// CENTER alignment makes the x given to drawText the horizontal middle of each row, so
		// every row is centred on centerX.
		mBoardForm.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetricsInt wordBoardFontMetrics = mBoardForm.getFontMetricsInt();
		// Baseline of a single line centred vertically in the inner rect: top + (inner height -
		// text height) / 2 - metrics.top. With top 10, bottom 190, metrics top -38 and bottom 10:
		// text height 48, (180 - 48) / 2 = 66, and 10 + 66 + 38 = 114.
		int centerY = (int) (mWordBoardRect.top +(mWordBoardRect.bottom-mWordBoardRect.top-wordBoardFontMetrics.bottom+wordBoardFontMetrics.top)/2 - wordBoardFontMetrics.top);
		int centerX = mWordBoardRect.centerX();
		// Columns come from the inner width divided by the font size, truncated: 280 / 40 gives 7
		// characters per row. A font wider than the inner rect gives 0, and the modulo in
		// getPrintContentArray then throws ArithmeticException.
		String[] printContentArray = getPrintContentArray(enterStringArray,colmunNumber);
		//该文本总共行数
		int enterNumber = printContentArray.length;
		EglsDebugUtil.logPrint("createWordBoardBitmap():row = "+enterNumber);
		EglsDebugUtil.logPrint("createWordBoardBitmap():column = "+colmunNumber);
		//已绘制的字符数
		int mCharIndex = 0;
		//当前绘制的行号
		int mNumber = 0;
		//行数为偶数时，以中心线为界上下对称排布
		if(enterNumber%2 == 0){
			// Even count n: the index runs from -n/2 to n/2 with 0 skipped, giving n rows. With
			// fontSize 40 and n = 4, the row offsets are -60, -20, 20 and 60 around centerY. Empty
			// text gives n = 0, and nothing is drawn.
			for(int index = enterNumber/2 * -1;index<=enterNumber/2;index++){
				if(index == 0)
					continue;
				String tempContent = printContentArray[mNumber];
				EglsDebugUtil.logPrint("createWordBoardBitmap():tempContent["+mNumber+"] = "+tempContent);
				int tempFix ;
				if(index < 0){
					tempFix = (int) ((index + 1) * fontSize - mTextFix);
					EglsDebugUtil.logPrint("createWordBoardBitmap():fix["+mNumber+"] = "+tempFix);
				}else{
					tempFix = (int) ((index-1) * fontSize + mTextFix);
					EglsDebugUtil.logPrint("createWordBoardBitmap():fix["+mNumber+"] = "+tempFix);
				}
				// offszetY shifts the whole block of rows by the same amount.
				mCanvas.drawText(tempContent, centerX, centerY+tempFix+offszetY, mBoardForm);
				mCharIndex+=colmunNumber;
				mNumber++;
			}
		}else{
			// Odd count: the index runs from -n/2 to n/2 using integer division, so n = 3 gives
			// -1, 0 and 1, offsets of -40, 0 and 40 at fontSize 40, and the middle row sits on
			// centerY.
			for(int index = enterNumber/2 * -1;index<=enterNumber/2;index++){
				String tempContent = printContentArray[mNumber];
				EglsDebugUtil.logPrint("createWordBoardBitmap():tempContent["+mNumber+"] = "+tempContent);
				int tempFix ;
				tempFix = (int) (index * fontSize);
				EglsDebugUtil.logPrint("createWordBoardBitmap():fix["+mNumber+"] = "+tempFix);
				mCanvas.drawText(tempContent, centerX, centerY+tempFix+offszetY, mBoardForm);
				mCharIndex+=colmunNumber;
				mNumber++;
			}
		}

		return mSignBitmap;
	}
	
	/**
	 * 组合图片，支持四方向组合。
	 * 
	 * @param combinationType 组合方向
	 * @param firstBitmap 第一张图片
	 * @param secondBitmap 第二张图片
	 * @return 组合后的图片
	 */
	public static Bitmap  combination(int combinationType,Bitmap firstBitmap, Bitmap secondBitmap) {
		// The direction says where the second image goes relative to the first: RIGHT and BOTTOM
		// keep the first image first, LEFT and TOP swap the order. Any other value returns null.
		EglsDebugUtil.logPrint("combination():start");
		Bitmap resultBitmap = null;
		switch (combinationType) {
		case TYPE_OPERATION_COMBINATION_RIGHT:
			resultBitmap = horizontalCombination(firstBitmap, secondBitmap);
			break;
		case TYPE_OPERATION_COMBINATION_LEFT:
			resultBitmap = horizontalCombination(secondBitmap, firstBitmap);
			break;
		case TYPE_OPERATION_COMBINATION_TOP:
			resultBitmap = verticalCombination(secondBitmap, firstBitmap);
			break;
		case TYPE_OPERATION_COMBINATION_BOTTOM:
			resultBitmap = verticalCombination(firstBitmap, secondBitmap);	
			break;
		default:
			break;
		}
		return resultBitmap;
	}
	
	/**
	 * 竖向组合
	 * 
	 * @param upBitmap 上图片
	 * @param lowBitmap 下图片
	 * @return 组合后的图片
	 */
	private static Bitmap verticalCombination(Bitmap upBitmap,
			Bitmap lowBitmap) {
		EglsDebugUtil.logPrint("verticalCombination():start");
		// The width is the larger of the two and the height is their sum. 100x50 above 80x30 gives
		// 100x80, with the lower image drawn at y = 50; the narrower image sits flush left, and
		// its unused strip stays transparent.
		int bitmapWidth = Math.max(upBitmap.getWidth(), lowBitmap.getWidth());	
		int bitmapHeight = upBitmap.getHeight() + lowBitmap.getHeight();
		EglsDebugUtil.logPrint("verticalCombination():width = "+bitmapWidth);
		EglsDebugUtil.logPrint("verticalCombination():height = "+bitmapHeight);
		Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(upBitmap, 0, 0, null);
		canvas.drawBitmap(lowBitmap, 0, upBitmap.getHeight(), null);
		return resultBitmap;
	}

	/**
	 * 横向组合
	 * 
	 * @param leftBitmap 左图片
	 * @param rightBitmap 右图片
	 * @return 组合后的图片
	 */
	private static Bitmap horizontalCombination(Bitmap leftBitmap,
			Bitmap rightBitmap) {
		EglsDebugUtil.logPrint("horizontalCombination():start");
		// The height is the larger of the two and the width is their sum. 60x40 beside 50x90 gives
		// 110x90, with the right image drawn at x = 60.
		int bitmapWidth = leftBitmap.getWidth() + rightBitmap.getWidth();
		int bitmapHeight = Math.max(leftBitmap.getHeight(), rightBitmap.getHeight());
		EglsDebugUtil.logPrint("horizontalCombination():width = "+bitmapWidth);
		EglsDebugUtil.logPrint("horizontalCombination():height = "+bitmapHeight);
		Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(leftBitmap, 0, 0, null);
		canvas.drawBitmap(rightBitmap, leftBitmap.getWidth(), 0, null);
		return resultBitmap;
	}
	
	/**
	 * 合成图片，背景图片为基准
	 * 
	 * @param compositeType 合成的方式
	 * @param backgroundBitmap 背景图片
	 * @param foregroundBitmap 前景图片
	 * @param offsetX 坐标调整
	 * @param offsetY 坐标调整
	 * @return 合成后的图片
	 */
	public static Bitmap composite(int compositeType,Bitmap backgroundBitmap,Bitmap foregroundBitmap,int offsetX,int offsetY) {
		// Either input being null yields null, which the doImage callers treat as "no result".
		EglsDebugUtil.logPrint("composite():start");
		Bitmap resultBitmap = null;
		if (backgroundBitmap == null || foregroundBitmap == null) {
			EglsDebugUtil.logErrorPrint("composite():one of the bitmaps is null");
			return resultBitmap;
		}
		
		//背景尺寸
		int backgroundWidth = backgroundBitmap.getWidth();
		int backgroundHeight = backgroundBitmap.getHeight();
		//前景尺寸
		int foregroundWidth = foregroundBitmap.getWidth();
		int foregroundHeight = foregroundBitmap.getHeight();
		EglsDebugUtil.logPrint("composite():srcWidth = "+backgroundWidth);
		EglsDebugUtil.logPrint("composite():srcHeight = "+backgroundHeight);
		EglsDebugUtil.logPrint("composite():dstWidth = "+foregroundWidth);
		EglsDebugUtil.logPrint("composite():dstHeight = "+foregroundHeight);
		// The foreground must fit inside the background in both dimensions; a 200x100 foreground
		// over a 150x300 background returns null.
		if (backgroundWidth < foregroundWidth || backgroundHeight < foregroundHeight) {
			EglsDebugUtil.logErrorPrint("composite():the two bitmaps is in a bit of reverse order");
			return resultBitmap;
		}
		//生成和背景尺寸一样的结果图
		resultBitmap = Bitmap.createBitmap(backgroundWidth, backgroundHeight,
				Bitmap.Config.ARGB_8888);
		// The result starts as a copy of the background at its own size, so the foreground is
		// always clipped to the background's bounds.
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		
    	// Left and top stay 0 for LEFT_TOP, CUSTOM and unknown types, so for those the offsets
    	// alone place the foreground.
    	int left = 0,top = 0;
    	// Integer halves: a 301-pixel background and a 100-pixel foreground centre at left = 150 -
    	// 50 = 100.
    	int backgroundHalfWidth = backgroundWidth/2;
    	int backgroundHalfHeight = backgroundHeight/2;
		//默认定位在背景图片的左上角
		switch (compositeType) {
		//小图片位于中心处
		case TYPE_OPERATION_COMPOSITE_CENTER_PARENT:
			left = backgroundHalfWidth - foregroundWidth/2;
			top = backgroundHalfHeight - foregroundHeight/2;
			break;
		//小图片位于上侧中心处
		case TYPE_OPERATION_COMPOSITE_CENTER_TOP:
			left = backgroundHalfWidth - foregroundWidth/2;
			top = 0;
			break;
		//小图片位于右上角
		case TYPE_OPERATION_COMPOSITE_RIGHT_TOP:
			left = backgroundWidth - foregroundWidth;
			top = 0;
			break;
		//小图片位于右侧中心处
		case TYPE_OPERATION_COMPOSITE_CENTER_RIGHT:
			left = backgroundWidth - foregroundWidth;
			top = backgroundHalfHeight - foregroundHeight/2;
			break;
		//小图片位于右下角
		case TYPE_OPERATION_COMPOSITE_RIGHT_BOTTOM:
			left = backgroundWidth - foregroundWidth;
			top = backgroundHeight - foregroundHeight;
			break;
		//小图片位于下侧中心处
		case TYPE_OPERATION_COMPOSITE_CENTER_BOTTOM:
			left = backgroundHalfWidth - foregroundWidth/2;
			top = backgroundHeight - foregroundHeight;
			break;
		//小图片位于左下角
		case TYPE_OPERATION_COMPOSITE_LFET_BOTTOM:
			left = 0;
			top = backgroundHeight - foregroundHeight;
			break;
		//小图片位于左侧中心处
		case TYPE_OPERATION_COMPOSITE_CENTER_LEFT:
			left = 0;
			top = backgroundHalfHeight - foregroundHeight/2;
			break;
		//小图片位于左上角
		case TYPE_OPERATION_COMPOSITE_LEFT_TOP:
			left = 0;
			top = 0;
			break;
		case TYPE_OPERATION_COMPOSITE_CUSTOM:
		default:
			break;

		}
		// The offsets are added for every type, not just CUSTOM, so they nudge the anchored
		// positions too; any part pushed past the edge is clipped by the canvas.
		canvas.drawBitmap(foregroundBitmap, left + offsetX, top + offsetY, null);
		return resultBitmap;
	}
	
	/**
	 * 保存不同格式的图片
	 * @param bitmap 需要保存的图片
	 * @param file 保存的文件
	 */
	public static void saveBitmap(Bitmap bitmap,File file) {
		// An existing file at the target is deleted before it is rewritten.
		EglsDebugUtil.logPrint("saveBitmap():start");
		if (file != null) {
			if (file.exists()) {//如果存在则删除
				file.delete();
			}
		} 
		
		// The extension is the text after the last dot, lowercased: "Share.PNG" gives "png". A
		// name with no dot yields the whole name, since lastIndexOf returns -1 and adding 1 gives
		// index 0.
		String fileAllName = file.getName();
		int index = fileAllName.lastIndexOf(".")+1;
		String fileType = fileAllName.substring(index, fileAllName.length()).toLowerCase(Locale.getDefault());
		EglsDebugUtil.logPrint("saveBitmap():fileType = "+fileType);
		// Only png, jpg and jpeg produce image data, at quality 100 (PNG ignores the quality
		// value); any other extension leaves the file created by the stream with no bytes written.
		try {
			FileOutputStream out = new FileOutputStream(file);
			if ("png".equals(fileType)) {
				if (bitmap.compress(Bitmap.CompressFormat.PNG,100, out)) {
					out.flush();
					out.close();
					EglsDebugUtil.logPrint("saveBitmap():success to save a png");
				}
			} else if ("jpg".equals(fileType) || "jpeg".equals(fileType)) {
				if (bitmap.compress(Bitmap.CompressFormat.JPEG,100, out)) {
					out.flush();
					out.close();
					EglsDebugUtil.logPrint("saveBitmap():success to save a jpg");
				}
			}
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断文件是否位于指定目录之内
	 * @param dirPath 目录路径
	 * @param file 文件
	 * @return 位于目录内时为true
	 */
	private static boolean isInsideDir(String dirPath, File file) {
		// Canonical paths resolve "." and ".." segments before comparing. The trailing separator
		// keeps a sibling such as "/a/res2/x" from matching the root "/a/res", and the root path
		// itself does not count as inside.
		try {
			String base = new File(dirPath, ".").getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException while resolving either path counts as outside the directory.
			return false;
		}
	}

	/**
	 * 将文本中的字面量"\n"替换为换行符
	 * @param format 原始文本
	 * @return 替换后的文本
	 */
	private static String lineFeedCharacterFormat(String format){
		// Works on the bytes of the default charset. Each backslash followed by 'n' becomes a
		// newline byte, the rest of the content shifts left by one and the 'n' is dropped, leaving
		// a zero byte at the end; "a\\nb" becomes a, newline, b, 0.
		byte[] mBytes = format.getBytes();
		byte[] tBytes = new byte[mBytes.length];
		for(int i = 0;i<mBytes.length;i++){
			if(mBytes[i] == '\\'){
				if(i+1<mBytes.length && mBytes[i+1] == 'n'){
					mBytes[i] = '\n';
					System.arraycopy(mBytes, 0, tBytes, 0, i+1);
					System.arraycopy(mBytes, i+1+1, tBytes, i+1, mBytes.length -(i+1+1));
					System.arraycopy(tBytes, 0, mBytes, 0, tBytes.length);
				}
			}
		}
		//替换后末尾空出的字节为0，截掉
		int k = mBytes.length;
		// The content ends at the first zero byte, which drops the padding left by the shifts.
		for(int i = 0;i<mBytes.length;i++){
			if(mBytes[i] == 0){
				k = i;
				break;
			}
		}
		byte[] bytes = new byte[k];
		System.arraycopy(mBytes, 0, bytes, 0, bytes.length);
		String content = new String(bytes);
		return content;
	}

	/**
	 * 读取若干个字符
	 * @param array 要读的字符数组
	 * @param offset 字符偏移值
	 * @param limit 读取字符长度
	 */
	private static String readCharArray(char [] array,int offset,int limit){
		// Copies up to limit characters starting at offset, fewer when fewer remain: length 10,
		// offset 7 and limit 5 give 3 characters.
		String subString = "";
		int tempsize = 0;
		if((array.length-offset)<limit){
			tempsize = (array.length-offset);
		}else{
			tempsize = limit;
		}
		for(int i = 0;i<tempsize;i++){
			subString += array[offset+i];
		}
		return subString;
	}
	
	/**
	 * @param enterStringArray 以回车键分开的带回车键的字符数组
	 * @param limit 每行显示多少个字符
	 */
	private static String[] getPrintContentArray(String[] enterStringArray,int limit){
		//一个段落占用的行数
		int[] paragraphLineArray = new int [enterStringArray.length];
		// The first pass counts rows per paragraph by ceiling division: 15 characters at limit 7
		// gives 15 / 7 + 1 = 3 rows. An empty paragraph takes 0 rows, so blank lines in the input
		// produce no rows.
		int lineCount = 0;
		int enterStringLen = enterStringArray.length;
		for(int i = 0;i<enterStringLen;i++){
			char [] tempCharArray = enterStringArray[i].toCharArray();
			int tempCharLen = tempCharArray.length;
			int enterNumber = tempCharLen%limit;
			int paragraphLine ;
			if(enterNumber == 0){
				paragraphLine = tempCharLen/limit;
			}else{
				paragraphLine = tempCharLen/limit+1;
			}
			paragraphLineArray[i] = paragraphLine;
			lineCount+=paragraphLine;
		}
		//屏显的行数
		String [] printContentArray = new String[lineCount];
		int printContentIndex = 0;
		for(int i = 0;i<enterStringLen;i++){
			char [] tempCharArray = enterStringArray[i].toCharArray();
			int index = paragraphLineArray[i];
			for(int k = 0;k<index;k++){
				String tempString = readCharArray(tempCharArray,k*limit,limit);
				printContentArray[printContentIndex] = tempString;
				EglsDebugUtil.logPrint("getPrintContentArray():printContentArray["+printContentIndex+"] = "+printContentArray[printContentIndex]);
				printContentIndex++;
			}
		}
		
		return printContentArray;
	}
}
