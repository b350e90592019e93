/*
 * Shows the bundled drawables whose names start with the configured "prefix" in a swipeable pager,
 * and offers menu actions that save the current image as a JPEG or set it as the wallpaper.
 * onCreate builds the Config first, because image loading, ads, saving and the exit dialog all
 * read it; the banner is added 200 ms later. The flags isClicked, isAdShow and isStop are shared
 * by the ad listener, the lifecycle callbacks and AdsShowRunnable, which reads them to decide
 * whether to show a hint. Each user action and its outcome is reported as a UMengEvent id.
 */
package com.cq.wallpapermod3.weibo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.airpush.android.Airpush;
import com.cq.tools.Config;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class NewWallPaperActivity extends Activity implements
		MenuItem.OnMenuItemClickListener {
	class AdsShowRunnable implements Runnable {
		@Override
		public void run() {
			// Polling stops once the ad was clicked; until then the runnable reposts itself every
			// LOAD_DISPLAY_TIME ms.
			if(isClicked){
				//ads removed from menu, stop polling
				return;
			} else if(!isClicked && !isAdShow){
				//ADS not show yet,do nothing
			} else if(!isClicked && isAdShow){
				//ad shown and not clicked yet, remind the user
				if(!isStop){
					showAdHint();
				}
			} 
			
			// Each pass creates a new Handler on the running thread's looper. Only isClicked ends
			// the cycle, so it keeps firing after onStop and merely skips the toast.
			new Handler().postDelayed(this, LOAD_DISPLAY_TIME); 
		}
	}

	private ArrayList<Integer> imgSourceIdlist;
	private ViewGroup mainlayout;
	private ViewPager myPicPager;
	private MyPagerAdapter myAdapter;
	private Toast toast;
	private Menu menu;
	private MenuItem downloadItem,setWallPaperItem,removeAdItem;
	private AdView adView;
	
	/**
	 * Set only by closeAds. It is never reset.
	 */
	private boolean isClicked=false;
	/**
	 * Set by onReceiveAd and never cleared. A later failed load leaves it true.
	 */
	private boolean isAdShow=false;
	/**
	 * True between onStop and onRestart/onResume. While true, AdsShowRunnable skips its toast.
	 */
	private boolean isStop=false;  
	/**
	 * 15000 ms is both the delay before the first hint check and the interval between later
	 * checks.
	 */
	private static final int LOAD_DISPLAY_TIME = 15000; 
	private static final int startads = 200;
	
	Airpush airpush;
	
	private Config cqconfig;
	
	private View.OnClickListener imageListener = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wall_paper);	
		// Must come before initUIComponents, because loadPicSource reads "prefix" from this
		// config.
		cqconfig = new Config(getApplicationContext());
		initUIComponents();
		
		airpush = new Airpush(getApplicationContext());
		airpush.startPushNotification(false);
		
		new Handler().postDelayed(new Runnable(){  
            @Override  
            public void run() { 
            	loadAds(); 
            } 
        }, startads); 
	}
	

	@Override
	public void onStop(){
		isStop = true;
		super.onStop();
	}
	
	@Override
	public void onResume(){
		isStop = false;
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onRestart(){
		isStop = false;
		super.onRestart();  
	}  

	private void initUIComponents(){		
		this.mainlayout = (ViewGroup)findViewById(R.id.main_layout);
		
		//photo images
		loadImageFlipper();
	}

	
	public void loadImageFlipper() {
		myPicPager = (ViewPager) findViewById(R.id.myPicPager);
		
		loadPicSource();
		
		ArrayList<ImageView> list = new ArrayList<ImageView>();
		
		// The views are added in the order of imgSourceIdlist, so a pager position indexes both
		// lists.
		for (Integer rid : imgSourceIdlist) {
			list.add(getImageView(rid));
		}
		
		myAdapter = new MyPagerAdapter(NewWallPaperActivity.this, list);
		
		myPicPager.setAdapter(myAdapter);
		myPicPager.setCurrentItem(0);
	}

	public ImageView getImageView(int imageId) {
		ImageView iv = new ImageView(NewWallPaperActivity.this);
		iv.setImageResource(imageId);

		// One listener is created lazily and shared by every image, so tapping any image opens the
		// options menu.
		if (imageListener == null)
			imageListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NewWallPaperActivity.this.openOptionsMenu();
				}
			};
		
		iv.setOnClickListener(imageListener);
		return iv;
	}

	// get images
	public void loadPicSource() {
		// Java does not specify the order of getFields, so the page order follows whatever order
		// it returns.
		Class<R.drawable> cc = R.drawable.class;
		Field [] fields = cc.getFields();
		imgSourceIdlist = new ArrayList<Integer>();
		
		try {
			for (Field f : fields) {
				String s = f.getName();
				// With a prefix of "img", for example, img0 to img51 match (52 ids) and
				// ic_launcher does not. A missing "prefix" makes startsWith throw, which the catch
				// below absorbs and leaves the list empty.
				if (s.startsWith(cqconfig.getValue("prefix"))) {					
					// The fields are static, so the argument passed to getInt is ignored.
					imgSourceIdlist.add(f.getInt(cc));
				}
			}
		}catch(Exception e) {
			Log.d("dataerror", "load data error in ImageData.loadLocalImage");
		}
	}
	
	private void loadAds(){
		final String publisher_id = cqconfig.getValue("admobkey");
		
		adView = new AdView(NewWallPaperActivity.this, AdSize.SMART_BANNER , publisher_id);
		AdRequest r = new AdRequest();
		
		// Test mode is on only when the value is exactly "true" after trimming. A missing key
		// gives null, and equals returns false.
		if("true".equals(cqconfig.getValue("debug"))){			
			r.setTesting(true);
			Log.d("cq","request ads");
		}
		adView.loadAd(r);
		MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.requestAds);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 0;
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		mainlayout.addView(adView, params);
		
		// About one launch in twenty starts the hint polling. Otherwise no hint is ever scheduled.
		if(Math.random()<=0.05){
			new Handler().postDelayed(new AdsShowRunnable(), LOAD_DISPLAY_TIME);
		}
		
		adView.setAdListener(new AdListener(){

			@Override
			public void onReceiveAd(Ad ad) {
				isAdShow=true;
				MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.getAds);
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
			}

			@Override
			public void onPresentScreen(Ad ad) {
			}

			@Override
			public void onDismissScreen(Ad ad) {
				// The view is destroyed but stays in the layout.
				if(NewWallPaperActivity.this.adView!=null)
					adView.destroy();
			}

			@Override
			public void onLeaveApplication(Ad ad) {
				// closeAds sets isClicked, so AdsShowRunnable returns without reposting on its
				// next pass.
				closeAds();
				MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.clickAds);
			}
			
		});
	}
	
	private void closeAds(){
		if(adView!=null){
			mainlayout.removeView(adView);
			// The toast shows the text of the remove-ads menu item.
			showHint(getStringById(R.string.remove_ads_menu));		
		}		
		isClicked = true;
	}
	
	private String getStringById(int resId) {
		return getResources().getString(resId);
	}
	
	
	private void showHint(String hint) {
		// Each call replaces the stored reference without cancelling the toast shown before.
		toast = Toast.makeText(NewWallPaperActivity.this, hint, Toast.LENGTH_LONG);
		toast.show();
	}
	
	private void showAdHint(){
		String ads = this.getText(R.string.click_ads_hint).toString();
		showHint(ads);
	}

	// menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;

		// onMenuItemClick compares items by identity with these fields, so the fields are
		// reassigned whenever the menu is created.
		downloadItem = menu.add(1, Menu.FIRST, 1,
				getText(R.string.download_menu));
		setWallPaperItem = menu.add(1, Menu.FIRST + 1, 2,
				getText(R.string.setwallpaper_menu));
		removeAdItem = menu.add(1, Menu.FIRST + 2, 3,
				getText(R.string.remove_ads_menu));
		
		downloadItem.setIcon(R.drawable.down);
		setWallPaperItem.setIcon(R.drawable.setaswall);
		removeAdItem.setIcon(R.drawable.removeads);
		
		downloadItem.setOnMenuItemClickListener(this);
		setWallPaperItem.setOnMenuItemClickListener(this);
		removeAdItem.setOnMenuItemClickListener(this);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item == downloadItem) {
			MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.savePic);
			return saveSelectImage();
		} else if (item == setWallPaperItem) {
			MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.setWallPaper);
			return setWallPaper();
		} else if (item == removeAdItem){
			MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.clickRemove);
			// Shows the same hint as AdsShowRunnable and changes no ad state.
			showAdHint();
			return true;
		}

		return true;
	}

	// save image
	private boolean saveSelectImage() {
		// Directories along the path are created when missing.
		String path = "/mnt/sdcard/" + cqconfig.getValue("savepath");
		File d = new File(path);
		if(!d.exists()){
			d.mkdirs();
		}
		
		try {
			int current = myPicPager.getCurrentItem();
			// With savepath "wall", prefix "img" and page 3, this gives
			// "/mnt/sdcard/wall/img3.jpg". Saving the same page again overwrites that file,
			// because the output stream truncates it.
			String outfile = path + File.separator + cqconfig.getValue("prefix") + current + ".jpg";
			
			File f = new File(outfile);
			
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			// Quality 100 is the highest JPEG quality; fos is closed even if compress throws.
			try {
				getSelectedBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showHint("wrong!");
			MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.saveFailed);
			return false;
		}

		showHint(getResources().getString(R.string.download_ok_hint)+":"+path);
		MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.saveSuccess);
		
		return true;
	}

	private Bitmap getSelectedBitmap() throws IOException {
		int position = myPicPager.getCurrentItem();
		// The position is valid in this list because the adapter was built in the same order.
		int resId = imgSourceIdlist.get(position);
		InputStream in = getResources().openRawResource(resId);
		// Decodes the packaged image from its raw bytes rather than going through the drawable
		// lookup.
		BitmapDrawable dr = new BitmapDrawable(in);
		Bitmap bitmap = dr.getBitmap();
		in.close();
		return bitmap;
	}

	// set as wallpaper
	private boolean setWallPaper() {
		try {
			WallpaperManager wallpaperManager = WallpaperManager
					.getInstance(NewWallPaperActivity.this);
			// The wallpaper manager reads the resource directly by its id, and no Bitmap is
			// decoded here.
			wallpaperManager.setResource(imgSourceIdlist.get(myPicPager.getCurrentItem()));
		} catch (IOException e) {
			showHint("wrong!");
			MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.setFailed);
			return false;
		}
		showHint(this.getStringById(R.string.set_ok_hint));
		MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.setSuccess);
		return true;
	}

	// key
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logged for every key that reaches this method, not only Back.
		MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.clickBack);
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			outDialog();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// After opening the menu, the Menu key still falls through to the default handling
			// below.
			super.openOptionsMenu();
		}

		// Back returns above, before the default handling, which would track it and finish the
		// activity on key up; so Back only leads to the exit dialog. Always returns true.
		super.onKeyDown(keyCode, event);
		return true;
	}

	private void outDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				NewWallPaperActivity.this);
		builder.setTitle("Exit");
		builder.setSingleChoiceItems(R.array.exit, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						switch (which) {
						case 0:
							// rate
							MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.clickRate);
							
							String pname = NewWallPaperActivity.class.getPackage().getName();
							String url = "market://details?id=" + pname;
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
							break;
						case 1:
							MobclickAgent.onEvent(NewWallPaperActivity.this,UMengEvent.clickMore);
							
							String recom_url = cqconfig.getValue("recom_url");
							Intent intent2 = new Intent(Intent.ACTION_VIEW);
							intent2.setData(Uri.parse(recom_url));
							startActivity(intent2);
							break;
						case 2:
							System.exit(0);
							break;
						case 3:
							dialogInterface.dismiss();
							break;
						default:
							break;
						}
					}
				}).show();
	}
}
