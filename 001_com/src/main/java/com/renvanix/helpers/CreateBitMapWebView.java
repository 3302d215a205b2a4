/*
 * Builds an offscreen WebView that loads one of four bundled HTML pages, chosen by the static
 * mode, and exposes the given RouteInfo to the page's JavaScript as "Api". When loading completes,
 * the page is drawn into a bitmap and written as a JPEG to external storage. A progress callback
 * at 100 percent also writes a fixed-size capture to the same path. The constructor installs these
 * callbacks, and Run then picks the page to load, so the capture happens asynchronously after Run
 * returns.
 */
package com.renvanix.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.renvanix.maps.RouteInfo;
import com.renvanix.threads.ManagedThread;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CreateBitMapWebView {
	private WebView webView;
	private LinearLayout progressLayout;
	public RouteInfo routeInfo;
	/**
	 * Static, so every instance shares it; the default 2 is SHOW_ROUTE, and a value outside 1 to 4
	 * makes Run load no page.
	 */
	public static int mode = 2;
	public static final int SHOW_POINT = 1;
	public static final int SHOW_ROUTE = 2;
	public static final int SHOW_DRIVER_HINT = 3;
	public static final int SHOW_GROUP_VEHICLE = 4;
	public CreateBitMapWebView(Context context, RouteInfo _routeInfo) {
		this.routeInfo = _routeInfo;
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setBlockNetworkLoads(false);
		// Uses a cached copy of a resource whenever one exists, even if stale, and goes to the
		// network only otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);	
		// Script on the loaded page reaches this RouteInfo instance through the global name Api.
		webView.addJavascriptInterface(_routeInfo, "Api");
		webView.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.d("webView", "Error: " + description);
			}
		});
		webView.setWebViewClient(new WebViewClient(){
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.d("webView", "Error: " + description);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				Thread th = new Thread( new Runnable() {

				@Override
					public void run() {
						// UNSPECIFIED in both directions lets the WebView report its full content
						// size rather than a bounded one, so the bitmap can cover the whole page.
						webView.measure(View.MeasureSpec.makeMeasureSpec(
								View.MeasureSpec.UNSPECIFIED,
								View.MeasureSpec.UNSPECIFIED),
								View.MeasureSpec.makeMeasureSpec(
										View.MeasureSpec.UNSPECIFIED,
										View.MeasureSpec.UNSPECIFIED));
						webView.layout(0, 0, webView.getMeasuredWidth(),
								webView.getMeasuredHeight());
						webView.setDrawingCacheEnabled(true);
						webView.buildDrawingCache();

						// The bitmap matches the measured size at 4 bytes per pixel, so a 1080 by
						// 3000 page needs about 13 MB.
						Bitmap bm = Bitmap.createBitmap(webView.getMeasuredWidth(),
								webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

						Canvas bigcanvas = new Canvas(bm);
						Paint paint = new Paint();
						int iHeight = bm.getHeight();
						bigcanvas.drawBitmap(bm, 0, iHeight, paint);
						// The WebView renders itself through the canvas into bm, which is then
						// compressed.
						webView.draw(bigcanvas);
						FileOutputStream out = null;
						try {
							// The path is fixed, so each capture overwrites the file left by the
							// previous one.
							out = new FileOutputStream(
									Environment.getExternalStorageDirectory()+"/NameOfFile.jpg");
							// Quality 100 is the highest JPEG setting; the alpha channel is
							// dropped by JPEG encoding.
							bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
				// Run on the view's thread, as the WebView is measured and drawn there.
				view.post(th);
				super.onPageFinished(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress can be reported several times per load; only the report of 100 triggers
				// a capture.
				if(newProgress == 100)
				{
					view.post(new Runnable() {

						@Override
						public void run() {
							Picture picture = view.capturePicture();
							// The canvas is only 100 by 100 pixels, so just the top-left corner of
							// the picture ends up in the file.
							Bitmap    b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
							Canvas c = new Canvas(b);

							picture.draw(c);
							FileOutputStream out = null;
							try {
								// Same file as the onPageFinished handler, so whichever write runs
								// last determines the saved image.
								out = new FileOutputStream(
										Environment.getExternalStorageDirectory()+"/NameOfFile.jpg");
								b.compress(Bitmap.CompressFormat.JPEG, 100, out);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} finally {
								if (out != null) {
									try {
										out.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					});
					super.onProgressChanged(view, newProgress);
				}
			}
		});
	}
	/**
	 * Maps mode to an asset page; loadUrl returns at once, and the bitmap is produced later by the
	 * client callbacks.
	 */
	public void Run()
	{
		new ManagedThread(new Runnable() {
			@Override
			public void run() {
					if(mode == SHOW_ROUTE)
					{
						webView.loadUrl("file:///android_asset/route.html");
					}
					else if(mode == SHOW_POINT)
					{
						webView.loadUrl("file:///android_asset/point.html");
					}
					else if(mode == SHOW_DRIVER_HINT)
					{
						webView.loadUrl("file:///android_asset/driver_hint.html");
					}
					else if(mode == SHOW_GROUP_VEHICLE)
					{
						webView.loadUrl("file:///android_asset/group_vehicles.html");
					}
				}
		}).run();
	}
	/**
	 * Calls RouteInfo.startCalculating before the background step, polls RouteInfo.inProgress
	 * every 100 ms off the UI thread, then hides progressLayout on the UI thread; the Boolean
	 * result is always null.
	 */
	class Task extends AsyncTask<String, Integer,Boolean>
	{
		 
		@Override
		protected void onPreExecute() {
			RouteInfo.startCalculating();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Boolean result) {
			progressLayout.setVisibility(View.GONE);
			super.onPostExecute(result);
		}
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				
			    // The loop ends only when inProgress becomes false; an interrupt during sleep is
			    // logged and also ends the wait.
			    while(RouteInfo.inProgress)
			    {
			    	Thread.sleep(100);
			    }
			} catch (Exception e) {
				Exceptions.ToLog(this, e);
			} 
			return null;
		}
		
	}

}
