/*
 * Static helpers for the doctor screens: they send signed requests for favourites, likes, follows,
 * reports, comments and the COS token, set up video players, and prepare views and bitmaps. Most
 * request methods put the caller's phone number from MainApplication and their own fields into a
 * LinkedHashMap, pass that map to getMD5String, append the returned hash to a fixed URL path, and
 * hand URL and map to RemoteDoctorDataHandler. getCos instead signs an empty map and sends a GET.
 * getMD5String builds a key-sorted key=value string through mapSortedByKey and hashes it with MD5
 * into uppercase hex. Responses reach the caller's callback unchanged, and a null callback is
 * skipped.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.LogHelper;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DoctorUtils {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private DoctorUtils() {

	}

	/**
	 * The file path of a video picked from the gallery, or null when the picker's answer holds
	 * none.
	 */
	public static String videoPath(Context context, Uri video) {
		// Asks the content resolver for only the DATA column of the picked item.
		String[] filePathColumn = {MediaStore.Video.Media.DATA};
		Cursor cursor = context.getContentResolver().query(video, filePathColumn, null, null, null);
		// A provider that returns no cursor yields null.
		if (cursor == null) {
			return null;
		}
		try {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// Null when the cursor has no rows or the provider lacks the DATA column (index -1).
			return cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
		} finally {
			// Closed in finally, so the cursor is released on every return path, including an
			// exception from getString.
			cursor.close();
		}
	}

	/**
	 * Keeps a like or unlike and its new count in the row's item, so a rebind shows them.
	 */
	public static void saveAppraise(JSONObject item, boolean appraise, int num) {
		try {
			// put overwrites earlier values, so repeated toggles leave only the latest state and
			// count.
			item.put("appraise", appraise);
			item.put("appraiseNum", num);
		} catch (JSONException e) {
			// Keys are fixed and non-null, so put does not fail here.
		}
	}

	/*** MD5加密*/
	public static String MD5(String inStr) {
		// Lookup table that turns each 4-bit nibble (0-15) into one uppercase hex digit.
		char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		try {
			// getBytes encodes with the platform default charset, which on Android is UTF-8.
			byte[] byteArray = inStr.getBytes();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(byteArray);
			byte[] md5Bytes = md5.digest();
			// Each of the 16 digest bytes yields two characters, so a successful result is always
			// 32 characters long.
			char[] hexValue = new char[md5Bytes.length * 2];
			int k = 0;
			for (int i = 0; i < md5Bytes.length; i++) {
				byte b = md5Bytes[i];
				// b is widened to int with sign extension, so the mask keeps only the high nibble:
				// for byte 0xA3 (-93), 0xFFFFFFA3 >>> 4 is 0x0FFFFFFA and & 0xf gives 0xA; the
				// next line gives 0x3, writing "A3".
				hexValue[k++] = hexDigits[b >>> 4 & 0xf];
				hexValue[k++] = hexDigits[b & 0xf];
			}
			return new String(hexValue);
		} catch (Exception e) {
			return null;
		}
	}

	/*** md5计算之前按照参数key的ASCII码进行升序排列*/
	public static String mapSortedByKey(Map<String, Object> map) {
		StringBuilder builder = new StringBuilder();
		// The keys are copied before sorting, so the caller's map is left unchanged; String order
		// compares character codes, so uppercase keys sort before lowercase ones.
		ArrayList<String> list = new ArrayList<>(map.keySet());
		Collections.sort(list);
		for (int i = 0; i < list.size(); i++) {
			String key = list.get(i);
			// Only the last pair omits the trailing &: {tel=x, articleId=5} becomes
			// "articleId=5&tel=x", and an empty map gives the empty string.
			if (i == list.size() - 1) {
				// getOrDefault falls back to "" only for an absent key; a key present with a null
				// value, such as fileUrl in addComment, is appended as the text null.
				builder.append(key).append("=").append(map.getOrDefault(key, ""));
			} else {
				builder.append(key).append("=").append(map.getOrDefault(key, "")).append("&");
			}
		}
		return builder.toString();
	}


	/*** 定制接口获取签名*/
	public static String getMD5String(Map<String, ?> params) {
		StringBuilder sbr = new StringBuilder();
		// The copy turns Map<String, ?> into the Map<String, Object> that mapSortedByKey takes;
		// insertion order does not matter because the keys are sorted there.
		sbr.append(mapSortedByKey(new HashMap<String, Object>(params)));
		// The key pairs are always appended after the sorted parameters; the leading & is left out
		// only when there are no parameters, as in getCos.
		if(sbr.length()==0) {
			sbr.append("accessKey=YOUR_ACCESS_KEY");
			sbr.append("&secretKey=YOUR_SECRET_KEY");
		}else {
			sbr.append("&accessKey=YOUR_ACCESS_KEY");
			sbr.append("&secretKey=YOUR_SECRET_KEY");
		}
		// The hash is logged under the OkHttp tag, then returned for callers to append to the
		// request path.
		String sign= MD5(sbr.toString());
		LogHelper.i("OkHttp", "签名加密:"+sign);
		return sign;
	}

	/**
	 * Opens a detail screen by belong type: 2 starts ArticleDetailsActivity and 1 starts
	 * StagererDetailsActivity, each with belongId as the id extra; any other type does nothing.
	 */
	public static void goTo(Context context,int type,String belongId){
		if(type==2){
			Intent intent=new Intent(context, ArticleDetailsActivity.class);
			intent.putExtra("id",belongId);
			context.startActivity(intent);
		}else if(type==1){
			Intent intent=new Intent(context, StagererDetailsActivity.class);
			intent.putExtra("id",belongId);
			context.startActivity(intent);
		}
	}

	/**
	 * Favourites the article when fav is true and removes the favourite otherwise; both branches
	 * sign the same tel and articleId fields, so only the URL path differs.
	 */
	public static void articleFav(String articleId, boolean fav, final RemoteDoctorDataHandler.Callback callback){
		if(fav){
			LinkedHashMap<String, Object> params=new LinkedHashMap<>();
			params.put("tel", MainApplication.getInstance().getMobile());
			// Concatenating with "" turns a null articleId into the text null rather than failing.
			params.put("articleId",""+articleId);
			String targetUrl = "https://dr.example/auth2/collect/article/"+getMD5String(params);
			// The wrapper forwards the response unchanged and skips a null callback, so callers
			// may pass null when they ignore the result.
			RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (callback != null) {
						callback.dataLoaded(data);
					}
				}
			});
		}else{
			LinkedHashMap<String, Object> params=new LinkedHashMap<>();
			params.put("tel",MainApplication.getInstance().getMobile());
			params.put("articleId",""+articleId);
			String targetUrl = "https://dr.example/auth2/cancelCollect/article/"+getMD5String(params);
			RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (callback != null) {
						callback.dataLoaded(data);
					}
				}
			});
		}
	}

	/**
	 * Same pattern as articleFav, choosing the appraise or cancelApprise path by zan.
	 */
	public static void articleZan(String articleId, boolean zan, final RemoteDoctorDataHandler.Callback callback){
		if(zan){
			LinkedHashMap<String, Object> params=new LinkedHashMap<>();
			params.put("tel", MainApplication.getInstance().getMobile());
			params.put("articleId",""+articleId);
			String targetUrl = "https://dr.example/auth2/article/appraise/"+getMD5String(params);
			RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (callback != null) {
						callback.dataLoaded(data);
					}
				}
			});
		}else{
			LinkedHashMap<String, Object> params=new LinkedHashMap<>();
			params.put("tel",MainApplication.getInstance().getMobile());
			params.put("articleId",""+articleId);
			String targetUrl = "https://dr.example/auth2/article/cancelApprise/"+getMD5String(params);
			RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (callback != null) {
						callback.dataLoaded(data);
					}
				}
			});
		}
	}


	/**
	 * commentId is stored as an Integer and appears in decimal in the signed string, e.g.
	 * commentId=42.
	 */
	public static void commentZan(int commentId, boolean zan, final RemoteDoctorDataHandler.Callback callback){
		if(zan){
			HashMap<String, Object> params=new LinkedHashMap<>();
			params.put("tel", MainApplication.getInstance().getMobile());
			params.put("commentId",commentId);
			String targetUrl = "https://dr.example/auth2/comment/appraise/"+getMD5String(params);
			RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (callback != null) {
						callback.dataLoaded(data);
					}
				}
			});
		}else{
			LinkedHashMap<String, Object> params=new LinkedHashMap<>();
			params.put("tel", MainApplication.getInstance().getMobile());
			params.put("commentId",commentId);
			String targetUrl = "https://dr.example/auth2/comment/cancelAppraise/"+getMD5String(params);
			RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (callback != null) {
						callback.dataLoaded(data);
					}
				}
			});
		}
	}

	public static void commentDel(int commentId, final RemoteDoctorDataHandler.Callback callback){
		try {
			LinkedHashMap<String, Object> params=new LinkedHashMap<>();
			params.put("tel", MainApplication.getInstance().getMobile());
			params.put("commentId",commentId);
			// Besides the body parameters, tel is also sent in the query string after the
			// signature; that query part is not covered by the hash.
			String targetUrl = "https://dr.example/auth2/comment/deleteComment/"+getMD5String(params)+ "?tel=" + MainApplication.getInstance().getMobile();
			RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (callback != null) {
						callback.dataLoaded(data);
					}
				}
			});
		} catch (Exception e) {
			// An exception while building or sending is printed and swallowed, and the callback is
			// then not called.
			e.printStackTrace();
		}

	}

	/**
	 * Follows the user when follow is true and cancels the follow otherwise, signing the same tel
	 * and userId fields in both cases.
	 */
	public static void doctorAttention(String userId, boolean follow, final RemoteDoctorDataHandler.Callback callback){
		if(follow){
			LinkedHashMap<String, Object> params=new LinkedHashMap<>();
			params.put("tel", MainApplication.getInstance().getMobile());
			params.put("userId",""+userId);
			String targetUrl = "https://dr.example/auth2/attention/attentionUser/"+getMD5String(params);
			RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (callback != null) {
						callback.dataLoaded(data);
					}
				}
			});
		}else{
			LinkedHashMap<String, Object> params=new LinkedHashMap<>();
			params.put("tel",MainApplication.getInstance().getMobile());
			params.put("userId",""+userId);
			String targetUrl = "https://dr.example/auth2/attention/cancelAttention/"+getMD5String(params);
			RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (callback != null) {
						callback.dataLoaded(data);
					}
				}
			});
		}
	}

	/**
	 * Reports an article; the id goes under the key id, which sorts before tel in the signed
	 * string.
	 */
	public static void reportArticle(String id, final RemoteDoctorDataHandler.Callback callback){

		LinkedHashMap<String, Object> params=new LinkedHashMap<>();
		params.put("tel", MainApplication.getInstance().getMobile());
		params.put("id",""+id);
		String targetUrl = "https://dr.example/auth2/inform/article/"+getMD5String(params);
		RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (callback != null) {
					callback.dataLoaded(data);
				}
			}
		});
	}
	/**
	 * Same request as reportArticle, sent to the comment report path.
	 */
	public static void reportComment(String id, final RemoteDoctorDataHandler.Callback callback){

		LinkedHashMap<String, Object> params=new LinkedHashMap<>();
		params.put("tel", MainApplication.getInstance().getMobile());
		params.put("id",""+id);
		String targetUrl = "https://dr.example/auth2/inform/comment/"+getMD5String(params);
		RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (callback != null) {
					callback.dataLoaded(data);
				}
			}
		});
	}
	/**
	 * Posts a new comment; belongType, commentType, width and height are turned into strings, and
	 * every field takes part in the signature.
	 */
	public static void addComment(String belongId,int belongType, int commentType,String content,String fileUrl, int width, int height,String toUserId, final RemoteDoctorDataHandler.Callback callback){

		LinkedHashMap<String, Object> params=new LinkedHashMap<>();
		params.put("tel", MainApplication.getInstance().getMobile());
		params.put("belongId",belongId);
		params.put("belongType",""+belongType);
		params.put("commentType",""+commentType);
		params.put("content",""+content);
		// An empty file URL is sent as null, which mapSortedByKey writes as fileUrl=null in the
		// signed string.
		if(ShopHelper.isEmpty(fileUrl)){
			params.put("fileUrl",null);
		}else{
			params.put("fileUrl",fileUrl);
		}

		params.put("height",""+height);
		params.put("width",""+width);
		params.put("toUserId",""+toUserId);
		String targetUrl = "https://dr.example/auth2/comment/addComment/"+getMD5String(params);
		RemoteDoctorDataHandler.asyncPostDataString(targetUrl, params, new RemoteDoctorDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (callback != null) {
					callback.dataLoaded(data);
				}
			}
		});
	}

	public static View articleCommentEmptyView(Context context) {
		// Inflated with no parent view, so the caller attaches it, as EventListActivity does by
		// setting it as the adapter's empty view.
		return View.inflate(context, R.layout.view_article_comment_empty,null);
	}



	/**
	 * Fetches the COS token with a GET; the parameter map is empty, so the signature covers only
	 * the accessKey and secretKey pair.
	 */
	public static void getCos(final RemoteDoctorDataHandler.Callback callback){
		LinkedHashMap<String, Object> linkedMap = new LinkedHashMap<>();
		String targetUrl= "https://dr.example/auth2/config/getCOSToken/"+getMD5String(linkedMap);

		RemoteDoctorDataHandler.asyncDataStringGet(targetUrl, new RemoteDoctorDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (callback != null) {
					callback.dataLoaded(data);
				}
			}
		});
	}

	/**
	 * Configures the player without loading a thumbnail; unlike setUpVideoPlayer it also sets a
	 * play tag and play position 0.
	 */
	public static void bindVideoPlayer(Context context, String url, String thumbUrl,StandardGSYVideoPlayer player){
		new GSYVideoOptionBuilder()
			.setIsTouchWiget(false)
			.setUrl(url)
			.setVideoTitle("")
			.setCacheWithPlay(false)
			.setRotateViewAuto(true)
			.setLockLand(true)
			.setPlayTag("transform")
			.setMapHeadData(null)
			.setShowFullAnimation(true)
			.setNeedLockFull(true)
			.setPlayPosition(0)
			.setVideoAllCallBack(new GSYSampleCallBack() {
				@Override
				public void onPrepared(String url, Object... objects) {
					super.onPrepared(url, objects);
					player.isIfCurrentIsFullscreen();
				}

				@Override
				public void onQuitFullscreen(String url, Object... objects) {
					super.onQuitFullscreen(url, objects);
				}

				@Override
				public void onEnterFullscreen(String url, Object... objects) {
					super.onEnterFullscreen(url, objects);
					// Casts the first callback argument to String and writes it into the title of
					// the player now in use, as returned by getCurrentPlayer.
					player.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
				}
			}).build(player);

		// Hidden after build, so the inline player shows no title, back or full-screen controls.
		player.getTitleTextView().setVisibility(View.GONE);
		player.getBackButton().setVisibility(View.GONE);
		player.getFullscreenButton().setVisibility(View.GONE);
		LogHelper.i("okhttp","播放----》"+url);

	}

	/**
	 * Same configuration as bindVideoPlayer without a play tag or position, plus a thumbnail
	 * image.
	 */
	public static void setUpVideoPlayer(Context context, String url, String thumbUrl,StandardGSYVideoPlayer player){
		new GSYVideoOptionBuilder()
				.setIsTouchWiget(false)
				.setUrl(url)
				.setVideoTitle("")
				.setCacheWithPlay(false)
				.setRotateViewAuto(true)
				.setLockLand(true)
				.setMapHeadData(null)
				.setShowFullAnimation(true)
				.setNeedLockFull(true)
				.setVideoAllCallBack(new GSYSampleCallBack() {
					@Override
					public void onPrepared(String url, Object... objects) {
						super.onPrepared(url, objects);
						player.isIfCurrentIsFullscreen();
					}

					@Override
					public void onQuitFullscreen(String url, Object... objects) {
						super.onQuitFullscreen(url, objects);
					}

					@Override
					public void onEnterFullscreen(String url, Object... objects) {
						super.onEnterFullscreen(url, objects);
						player.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
					}
				}).build(player);

		player.getTitleTextView().setVisibility(View.GONE);
		player.getBackButton().setVisibility(View.GONE);
		player.getFullscreenButton().setVisibility(View.GONE);

		// A new ImageView is made on each call and loaded from thumbUrl through ShopHelper before
		// it becomes the thumbnail.
		ImageView imageView = new ImageView(context);
		ShopHelper.loadImage(imageView,thumbUrl);
		player.setThumbImageView(imageView);

	}

	/**
	 * 图片圆角
	 * @param bitmap
	 * @return
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {

		// ARGB_8888 keeps an alpha channel, so the clipped corners can stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		// The radius is fixed at 12 pixels whatever the bitmap size; on a 48x48 bitmap each corner
		// curve spans a quarter of a side.
		final float roundPx = 12;

		paint.setAntiAlias(true);
		// Clears the canvas to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the opaque alpha of this grey matters; it marks the rounded area as the mask.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the bitmap's pixels only where the mask is already drawn, so everything
		// outside the rounded rectangle stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// The input bitmap is left untouched, and the output has the same size as the input.
		return output;
	}
}
