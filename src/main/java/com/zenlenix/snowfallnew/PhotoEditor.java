/*
 * Runs a one-screen photo editor. A full-screen picker dialog gets a photo from the camera or from
 * a gallery app, and a background task decodes it into the central ImageView. Side menus then put
 * a frame behind the photo, toggle twenty emoticon overlays, apply one of twenty LoadingEffect
 * filters, or mirror it. The show_ methods switch between three panels so only one is visible, and
 * they decide whether the photo or the overlays accept touches. image_bitmap holds the decoded
 * photo and each effect reads from it, so effects replace each other instead of stacking. Save and
 * share capture the layout through its drawing cache on a worker thread and write a JPEG under
 * Pictures/PictureFrames, and banner and interstitial ads are loaded along the way.
 */
package com.zenlenix.snowfallnew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlenix.snowfallnew.gallery.SingleAdapter;
import com.zenlenix.snowfallnew.utili.LoadingEffect;
import com.zenlenix.snowfallnew.utili.MultiTouchListener;
import com.zenlenix.snowfallnew.utili.Utili;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The activity is its own click listener. onClick tells buttons apart by comparing the clicked
 * View with the fields assigned in the menu setup methods, so those fields must be filled before
 * any click can arrive.
 */
public class PhotoEditor extends Activity implements OnClickListener{
	
	/**
	 * Request codes that onActivityResult uses to tell the two picks apart. They only need to
	 * differ from each other: 99 for the gallery chooser and 100 for the camera.
	 */
	private static final int ACTION_REQUEST_GALLERY = 99;
	/**
	 * The file Uri the camera app is told to write to. For camera results onActivityResult loads
	 * from this Uri, not from the returned Intent, and the Uri survives activity recreation
	 * through onSaveInstanceState.
	 */
	private Uri mImageCaptureUri;
	private static final int PICK_FROM_CAMERA = 100;
	/**
	 * Folder name under the public Pictures directory, used for camera output and for saved edits
	 * alike; it also serves as the log tag.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "PictureFrames";
	/**
	 * The only type that getOutputMediaFile turns into a file; any other value gives null.
	 */
	private static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Chooses the decode path in DownloadAsync: pickFromGallery sets "1" and captureImage sets
	 * "2". Any other value matches neither branch, so the load ends in the failure toast.
	 */
	private String str_image_type="";
	/**
	 * Shown flags for the twenty emoticon overlays, 0 for hidden and 1 for shown. Java zeroes int
	 * fields, so all of them start at 0 even though only the last has an initializer, and the
	 * first tap on any emoticon button shows its overlay.
	 */
	private int int_image1,int_image2,int_image3,int_image4,int_image5,int_image6,int_image7,
		int_image8,int_image9,int_image10,int_image11,int_image12,int_image13,int_image14,int_image15
		,int_image16,int_image17,int_image18,int_image19,int_image20=0;	
	private Dialog dialog;
	/**
	 * image_bitmap is the resized photo now loaded and the input of every effect. bm_bitmap_from
	 * carries one effect result from doInBackground to onPostExecute.
	 */
	private Bitmap image_bitmap,bm_bitmap_from;
	/**
	 * One progress dialog shared by the load, effect, save and share tasks. Each task shows it in
	 * onPreExecute and hides it in onPostExecute. It is created at the very end of onCreate's
	 * setup.
	 */
	private ProgressDialog prgDialog;
	/**
	 * 0 while the photo is shown as loaded, 1 while it is mirrored by a 180 degree Y rotation.
	 */
	private int int_image_flip=0;
	/**
	 * Holds the effect methods and the int_effect_chk flag. The effects task resets that flag
	 * before each run and reads it afterwards.
	 */
	private LoadingEffect loading_effect = new LoadingEffect();
	private Toast t = null;
	
	/**
	 * Labels of the seven right-menu rows; the only thing done to them is setting the script font.
	 */
	private TextView txt_camera,txt_frame,txt_flip,txt_emoticons,txt_effects,txt_save,txt_share;
	/**
	 * The seven ll_ rows are the click targets. frame_list, effects_layout and control_layout are
	 * the three tool panels that the show_ methods switch between. image_row is reassigned to each
	 * thumbnail row as imageLoding inflates it.
	 */
	private LinearLayout ll_camera,ll_frame,ll_flip,ll_emoticons,ll_effects,ll_save,ll_share,frame_list,control_layout,effects_layout,
		image_row;
	/**
	 * frame_photo takes the chosen frame drawable as its background; layout_emoticon is made
	 * visible when emoticon mode opens.
	 */
	private RelativeLayout frame_photo,layout_emoticon;
	/**
	 * The twenty effect buttons. Each click passes its number as text to a new effects task.
	 */
	private ImageView img_ef_1,img_ef_2,img_ef_3,img_ef_4,img_ef_5,img_ef_6,img_ef_7,img_ef_8,img_ef_9,img_ef_10,img_ef_11,img_ef_12,img_ef_13
	,img_ef_14,img_ef_15,img_ef_16,img_ef_17,img_ef_18,img_ef_19,img_ef_20;
	/**
	 * The twenty emoticon buttons. Their thumbnails are set only while the emoticon panel is open.
	 */
	private ImageView img_em_1,img_em_2,img_em_3,img_em_4,img_em_5,img_em_6,img_em_7,img_em_8,img_em_9,img_em_10,img_em_11,img_em_12,img_em_13
	,img_em_14,img_em_15,img_em_16,img_em_17,img_em_18,img_em_19,img_em_20;
	/**
	 * The twenty overlays over the photo that images_visibility shows and hides, each with its own
	 * touch listener.
	 */
	private ImageView img_con_1,img_con_2,img_con_3,img_con_4,img_con_5,img_con_6,img_con_7,img_con_8,img_con_9,img_con_10,img_con_11,img_con_12,img_con_13
	,img_con_14,img_con_15,img_con_16,img_con_17,img_con_18,img_con_19,img_con_20;  
	private ImageView image_main;
	/**
	 * Uri of the last JPEG written by saveBitmap. The share task sends it, and it is null before
	 * the first save and after a failed write.
	 */
	private Uri contentUri;
	private Typeface right_font;
	private SingleAdapter single_adapter;
	/**
	 * adViewScreen is the banner on the editor, hidden in emoticon and effect modes. adViewDialog
	 * is the banner inside the picker dialog, replaced each time the dialog is built.
	 */
	private AdView adViewScreen,adViewDialog;
	 private InterstitialAd interstitial;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photolayout);
		
		// The setup order matters. right_menu loads right_font before pick_image sets it on the
		// dialog texts. Init creates single_adapter before frame_menu fills the frame list from
		// it. An exception in any step is only printed, and the steps after it, including the
		// progress dialog, are skipped.
		try
		{
		//code for ads
		setupAds();
		
		//code for right menu
		right_menu();
		//code for initialising
		Init();
		//code for Frames
		frame_menu();
		//code for effects
		effects_menu();
		//code for emoticons
		emoticons_menu();
		//code for picking image
		pick_image(this);
	
		//code for progress dialog
		prgDialog = new ProgressDialog(this);
        // Set Cancelable as False
        prgDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss it while a task is still working; each task
        // hides it when done.
        prgDialog.setCancelable(false);
        
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		
	}
	
	/**
	 * Loads the screen banner and the first interstitial. The close listener asks for the next
	 * interstitial, so a fresh ad is already loading when load_ads is next called.
	 */
	private void setupAds()
	{
		adViewScreen = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewScreen.loadAd(adRequest);
        
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_full_id));
        requestNewInterstitial();
        interstitial.setAdListener(new AdListener() {
           public void onAdClosed() {
        	   requestNewInterstitial();
            }
        });
	}
	
	/**
	 * Finds the photo view and the frame container. The photo gets its own MultiTouchListener.
	 * show_emoticons and show_effects disable the view, and a disabled View does not forward
	 * touches to its OnTouchListener, so the photo only responds in frame mode.
	 */
	private void Init()
	{
		image_main =(ImageView)findViewById(R.id.image_photo);
		image_main.setOnTouchListener(new MultiTouchListener());
		frame_photo = (RelativeLayout)findViewById(R.id.photo_frame);
		// Its getCount sets how many frame thumbnails imageLoding builds and how many rows the
		// selection reset walks through.
		single_adapter = new SingleAdapter(this);
	}
	
	/**
	 * Loads the script font from assets, applies it to the seven labels and routes all seven menu
	 * rows to onClick. It must run before pick_image, which reads right_font for the dialog texts.
	 */
	private void right_menu()
	{
		right_font = Typeface.createFromAsset(getResources().getAssets(), "fonts/KaushanScript-Regular.otf");
		ll_camera = (LinearLayout)findViewById(R.id.ll_camera);
		ll_frame = (LinearLayout)findViewById(R.id.ll_frame);
		ll_flip = (LinearLayout)findViewById(R.id.ll_flip);
		ll_emoticons = (LinearLayout)findViewById(R.id.ll_emoticons);
		ll_effects = (LinearLayout)findViewById(R.id.ll_effects);
		ll_save = (LinearLayout)findViewById(R.id.ll_save);
		ll_share = (LinearLayout)findViewById(R.id.ll_share);
		
		txt_camera = (TextView)findViewById(R.id.txt_camera);
		txt_frame = (TextView)findViewById(R.id.txt_frame);
		txt_flip = (TextView)findViewById(R.id.txt_flip);
		txt_emoticons = (TextView)findViewById(R.id.txt_emoticons);
		txt_effects = (TextView)findViewById(R.id.txt_effects);
		txt_save = (TextView)findViewById(R.id.txt_save);
		txt_share = (TextView)findViewById(R.id.txt_share);
		
		txt_camera.setTypeface(right_font);
		txt_frame.setTypeface(right_font);
		txt_flip.setTypeface(right_font);
		txt_emoticons.setTypeface(right_font);
		txt_effects.setTypeface(right_font);
		txt_save.setTypeface(right_font);
		txt_share.setTypeface(right_font);
		
		ll_camera.setOnClickListener(this);
		ll_frame.setOnClickListener(this);
		ll_flip.setOnClickListener(this);
		ll_emoticons.setOnClickListener(this);
		ll_effects.setOnClickListener(this);
		ll_save.setOnClickListener(this);
		ll_share.setOnClickListener(this);
			
	}
	
	/**
	 * Frame mode is the starting mode: the frame list is visible and being filled before any other
	 * panel is shown.
	 */
	private void frame_menu()
	{
		frame_list = (LinearLayout)findViewById(R.id.frame_layout);
		frame_list.setVisibility(View.VISIBLE);
		imageLoding();	
	}
	
	/**
	 * Binds the twenty effect buttons to onClick. Their images are not set here; show_effects sets
	 * them and effectsHide clears them.
	 */
	private void effects_menu()
	{
		effects_layout = (LinearLayout)findViewById(R.id.effects_list);
		
		img_ef_1 = (ImageView)findViewById(R.id.effect_1);
		img_ef_1.setOnClickListener(this);
		img_ef_2 = (ImageView)findViewById(R.id.effect_2);
		img_ef_2.setOnClickListener(this);
		img_ef_3 = (ImageView)findViewById(R.id.effect_3);
		img_ef_3.setOnClickListener(this);
		img_ef_4 = (ImageView)findViewById(R.id.effect_4);
		img_ef_4.setOnClickListener(this);
		img_ef_5 = (ImageView)findViewById(R.id.effect_5);
		img_ef_5.setOnClickListener(this);
		img_ef_6 = (ImageView)findViewById(R.id.effect_6);
		img_ef_6.setOnClickListener(this);
		img_ef_7 = (ImageView)findViewById(R.id.effect_7);
		img_ef_7.setOnClickListener(this);
		img_ef_8 = (ImageView)findViewById(R.id.effect_8);
		img_ef_8.setOnClickListener(this);
		img_ef_9 = (ImageView)findViewById(R.id.effect_9);
		img_ef_9.setOnClickListener(this);
		img_ef_10 = (ImageView)findViewById(R.id.effect_10);
		img_ef_10.setOnClickListener(this);
		img_ef_11 = (ImageView)findViewById(R.id.effect_11);
		img_ef_11.setOnClickListener(this);
		img_ef_12 = (ImageView)findViewById(R.id.effect_12);
		img_ef_12.setOnClickListener(this);
		img_ef_13 = (ImageView)findViewById(R.id.effect_13);
		img_ef_13.setOnClickListener(this);
		img_ef_14 = (ImageView)findViewById(R.id.effect_14);
		img_ef_14.setOnClickListener(this);
		img_ef_15 = (ImageView)findViewById(R.id.effect_15);
		img_ef_15.setOnClickListener(this);
		img_ef_16 = (ImageView)findViewById(R.id.effect_16);
		img_ef_16.setOnClickListener(this);
		img_ef_17 = (ImageView)findViewById(R.id.effect_17);
		img_ef_17.setOnClickListener(this);
		img_ef_18 = (ImageView)findViewById(R.id.effect_18);
		img_ef_18.setOnClickListener(this);
		img_ef_19 = (ImageView)findViewById(R.id.effect_19);
		img_ef_19.setOnClickListener(this);
		img_ef_20 = (ImageView)findViewById(R.id.effect_20);
		img_ef_20.setOnClickListener(this);
		
	}
	
	/**
	 * Binds the twenty emoticon buttons to onClick and gives each of the twenty overlays its own
	 * MultiTouchListener instance. layout_emoticon is only looked up here; show_emoticons makes it
	 * visible.
	 */
	private void emoticons_menu()
	{
		control_layout = (LinearLayout)findViewById(R.id.control_list);
		
		layout_emoticon = (RelativeLayout)findViewById(R.id.ll_menu_frame);
		
		img_em_1 = (ImageView)findViewById(R.id.control_1);
		img_em_1.setOnClickListener(this);
		img_em_2 = (ImageView)findViewById(R.id.control_2);
		img_em_2.setOnClickListener(this);
		img_em_3 = (ImageView)findViewById(R.id.control_3);
		img_em_3.setOnClickListener(this);
		img_em_4 = (ImageView)findViewById(R.id.control_4);
		img_em_4.setOnClickListener(this);
		img_em_5 = (ImageView)findViewById(R.id.control_5);
		img_em_5.setOnClickListener(this);
		img_em_6 = (ImageView)findViewById(R.id.control_6);
		img_em_6.setOnClickListener(this);
		img_em_7 = (ImageView)findViewById(R.id.control_7);
		img_em_7.setOnClickListener(this);
		img_em_8 = (ImageView)findViewById(R.id.control_8);
		img_em_8.setOnClickListener(this);
		img_em_9 = (ImageView)findViewById(R.id.control_9);
		img_em_9.setOnClickListener(this);
		img_em_10 = (ImageView)findViewById(R.id.control_10);
		img_em_10.setOnClickListener(this);
		img_em_11 = (ImageView)findViewById(R.id.control_11);
		img_em_11.setOnClickListener(this);
		img_em_12 = (ImageView)findViewById(R.id.control_12);
		img_em_12.setOnClickListener(this);
		img_em_13 = (ImageView)findViewById(R.id.control_13);
		img_em_13.setOnClickListener(this);
		img_em_14 = (ImageView)findViewById(R.id.control_14);
		img_em_14.setOnClickListener(this);
		img_em_15 = (ImageView)findViewById(R.id.control_15);
		img_em_15.setOnClickListener(this);
		img_em_16 = (ImageView)findViewById(R.id.control_16);
		img_em_16.setOnClickListener(this);
		img_em_17 = (ImageView)findViewById(R.id.control_17);
		img_em_17.setOnClickListener(this);
		img_em_18 = (ImageView)findViewById(R.id.control_18);
		img_em_18.setOnClickListener(this);
		img_em_19 = (ImageView)findViewById(R.id.control_19);
		img_em_19.setOnClickListener(this);
		img_em_20 = (ImageView)findViewById(R.id.control_20);
		img_em_20.setOnClickListener(this);
		
		img_con_1 = (ImageView)findViewById(R.id.img_control_1);
		img_con_1.setOnTouchListener(new MultiTouchListener());
		img_con_2 = (ImageView)findViewById(R.id.img_control_2);
		img_con_2.setOnTouchListener(new MultiTouchListener());
		img_con_3 = (ImageView)findViewById(R.id.img_control_3);
		img_con_3.setOnTouchListener(new MultiTouchListener());
		img_con_4 = (ImageView)findViewById(R.id.img_control_4);
		img_con_4.setOnTouchListener(new MultiTouchListener());
		img_con_5 = (ImageView)findViewById(R.id.img_control_5);
		img_con_5.setOnTouchListener(new MultiTouchListener());
		img_con_6 = (ImageView)findViewById(R.id.img_control_6);
		img_con_6.setOnTouchListener(new MultiTouchListener());
		img_con_7 = (ImageView)findViewById(R.id.img_control_7);
		img_con_7.setOnTouchListener(new MultiTouchListener());
		img_con_8 = (ImageView)findViewById(R.id.img_control_8);
		img_con_8.setOnTouchListener(new MultiTouchListener());
		img_con_9 = (ImageView)findViewById(R.id.img_control_9);
		img_con_9.setOnTouchListener(new MultiTouchListener());
		img_con_10 = (ImageView)findViewById(R.id.img_control_10);
		img_con_10.setOnTouchListener(new MultiTouchListener());
		img_con_11 = (ImageView)findViewById(R.id.img_control_11);
		img_con_11.setOnTouchListener(new MultiTouchListener());
		img_con_12 = (ImageView)findViewById(R.id.img_control_12);
		img_con_12.setOnTouchListener(new MultiTouchListener());
		img_con_13 = (ImageView)findViewById(R.id.img_control_13);
		img_con_13.setOnTouchListener(new MultiTouchListener());
		img_con_14= (ImageView)findViewById(R.id.img_control_14);
		img_con_14.setOnTouchListener(new MultiTouchListener());
		img_con_15 = (ImageView)findViewById(R.id.img_control_15);
		img_con_15.setOnTouchListener(new MultiTouchListener());
		img_con_16 = (ImageView)findViewById(R.id.img_control_16);
		img_con_16.setOnTouchListener(new MultiTouchListener());
		img_con_17 = (ImageView)findViewById(R.id.img_control_17);
		img_con_17.setOnTouchListener(new MultiTouchListener());
		img_con_18 = (ImageView)findViewById(R.id.img_control_18);
		img_con_18.setOnTouchListener(new MultiTouchListener());
		img_con_19 = (ImageView)findViewById(R.id.img_control_19);
		img_con_19.setOnTouchListener(new MultiTouchListener());
		img_con_20 = (ImageView)findViewById(R.id.img_control_20);
		img_con_20.setOnTouchListener(new MultiTouchListener());
		
	}
	
	/**
	 * Toggles emoticon overlay emoticon_num, 1 to 20: 0 means hidden and 1 means shown. Showing it again
	 * resets the drawable a<n>, but its dragged position stays.
	 */
	private void images_visibility(int emoticon_num)
	{
		if(emoticon_num==1)
		{
			// Only this method writes the int_image flags, and it writes only 0 or 1. Each tap
			// therefore flips the state: calling with 3 twice shows overlay 3 and then hides it
			// again.
			if(int_image1==0)
			{
				int_image1=1;
				// The drawable is set each time the overlay is shown. Hiding uses GONE, so a
				// hidden overlay takes no space and receives no touches.
				img_con_1.setBackgroundResource(R.drawable.a1);
				img_con_1.setVisibility(View.VISIBLE);
			}else if(int_image1==1)
			{
				
				int_image1=0;
				img_con_1.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==2)
		{
			if(int_image2==0)
			{
				int_image2=1;
				img_con_2.setBackgroundResource(R.drawable.a2);
				img_con_2.setVisibility(View.VISIBLE);
			}else if(int_image2==1)
			{
				int_image2=0;
				img_con_2.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==3)
		{
			if(int_image3==0)
			{
				int_image3=1;
				img_con_3.setBackgroundResource(R.drawable.a3);
				img_con_3.setVisibility(View.VISIBLE);
			}else if(int_image3==1)
			{
				int_image3=0;
				img_con_3.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==4)
		{
			if(int_image4==0)
			{
				int_image4=1;
				img_con_4.setBackgroundResource(R.drawable.a4);
				img_con_4.setVisibility(View.VISIBLE);
			}else if(int_image4==1)
			{
				int_image4=0;
				img_con_4.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==5)
		{
			if(int_image5==0)
			{
				int_image5=1;
				img_con_5.setBackgroundResource(R.drawable.a5);
				img_con_5.setVisibility(View.VISIBLE);
			}else if(int_image5==1)
			{
				int_image5=0;
				img_con_5.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==6)
		{
			if(int_image6==0)
			{
				int_image6=1;
				img_con_6.setBackgroundResource(R.drawable.a6);
				img_con_6.setVisibility(View.VISIBLE);
			}else if(int_image6==1)
			{
				int_image6=0;
				img_con_6.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==7)
		{
			if(int_image7==0)
			{
				int_image7=1;
				img_con_7.setBackgroundResource(R.drawable.a7);
				img_con_7.setVisibility(View.VISIBLE);
			}else if(int_image7==1)
			{
				int_image7=0;
				img_con_7.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==8)
		{
			if(int_image8==0)
			{
				int_image8=1;
				img_con_8.setBackgroundResource(R.drawable.a8);
				img_con_8.setVisibility(View.VISIBLE);
			}else if(int_image8==1)
			{
				int_image8=0;
				img_con_8.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==9)
		{
			if(int_image9==0)
			{
				int_image9=1;
				img_con_9.setBackgroundResource(R.drawable.a9);
				img_con_9.setVisibility(View.VISIBLE);
			}else if(int_image9==1)
			{
				int_image9=0;
				img_con_9.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==10)
		{
			if(int_image10==0)
			{
				int_image10=1;
				img_con_10.setBackgroundResource(R.drawable.a10);
				img_con_10.setVisibility(View.VISIBLE);
			}else if(int_image10==1)
			{
				int_image10=0;
				img_con_10.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==11)
		{
			if(int_image11==0)
			{
				int_image11=1;
				img_con_11.setBackgroundResource(R.drawable.a11);
				img_con_11.setVisibility(View.VISIBLE);
			}else if(int_image11==1)
			{
				int_image11=0;
				img_con_11.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==12)
		{
			if(int_image12==0)
			{
				int_image12=1;
				img_con_12.setBackgroundResource(R.drawable.a12);
				img_con_12.setVisibility(View.VISIBLE);
			}else if(int_image12==1)
			{
				int_image12=0;
				img_con_12.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==13)
		{
			if(int_image13==0)
			{
				int_image13=1;
				img_con_13.setBackgroundResource(R.drawable.a13);
				img_con_13.setVisibility(View.VISIBLE);
			}else if(int_image13==1)
			{
				int_image13=0;
				img_con_13.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==14)
		{
			if(int_image14==0)
			{
				int_image14=1;
				img_con_14.setBackgroundResource(R.drawable.a14);
				img_con_14.setVisibility(View.VISIBLE);
			}else if(int_image14==1)
			{
				int_image14=0;
				img_con_14.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==15)
		{
			if(int_image15==0)
			{
				int_image15=1;
				img_con_15.setBackgroundResource(R.drawable.a15);
				img_con_15.setVisibility(View.VISIBLE);
			}else if(int_image15==1)
			{
				int_image15=0;
				img_con_15.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==16)
		{
			if(int_image16==0)
			{
				int_image16=1;
				img_con_16.setBackgroundResource(R.drawable.a16);
				img_con_16.setVisibility(View.VISIBLE);
			}else if(int_image16==1)
			{
				int_image16=0;
				img_con_16.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==17)
		{
			if(int_image17==0)
			{
				int_image17=1;
				img_con_17.setBackgroundResource(R.drawable.a17);
				img_con_17.setVisibility(View.VISIBLE);
			}else if(int_image17==1)
			{
				int_image17=0;
				img_con_17.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==18)
		{
			if(int_image18==0)
			{
				int_image18=1;
				img_con_18.setBackgroundResource(R.drawable.a18);
				img_con_18.setVisibility(View.VISIBLE);
			}else if(int_image18==1)
			{
				int_image18=0;
				img_con_18.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==19)
		{
			if(int_image19==0)
			{
				int_image19=1;
				img_con_19.setBackgroundResource(R.drawable.a19);
				img_con_19.setVisibility(View.VISIBLE);
			}else if(int_image19==1)
			{
				int_image19=0;
				img_con_19.setVisibility(View.GONE);
			}
			
		}else if(emoticon_num==20)
		{
			if(int_image20==0)
			{
				int_image20=1;
				img_con_20.setBackgroundResource(R.drawable.a20);
				img_con_20.setVisibility(View.VISIBLE);
			}else if(int_image20==1)
			{
				int_image20=0;
				img_con_20.setVisibility(View.GONE);
			}
			
		}
		// The pressed highlight moves to the last tapped button whether that tap showed or hid its
		// overlay, so a highlighted button does not mean its overlay is visible. A number outside
		// 1 to 20 changes no flag and leaves no button highlighted.
		select_em_bg(emoticon_num);
	}
	
	
	
	/**
	 * Switches all twenty overlays between responsive and inert together. show_emoticons passes
	 * true, while show_frames and show_effects pass false. Outside emoticon mode the overlays keep
	 * their places but their touch listeners get no events.
	 */
	private void emoticons_disable_enable(boolean disable_enable)
	{
		img_con_1.setEnabled(disable_enable);
		img_con_1.setClickable(disable_enable);
		img_con_2.setEnabled(disable_enable);
		img_con_2.setClickable(disable_enable);
		img_con_3.setEnabled(disable_enable);
		img_con_3.setClickable(disable_enable);
		img_con_4.setEnabled(disable_enable);
		img_con_4.setClickable(disable_enable);
		img_con_5.setEnabled(disable_enable);
		img_con_5.setClickable(disable_enable);
		img_con_6.setEnabled(disable_enable);
		img_con_6.setClickable(disable_enable);
		img_con_7.setEnabled(disable_enable);
		img_con_7.setClickable(disable_enable);
		img_con_8.setEnabled(disable_enable);
		img_con_8.setClickable(disable_enable);
		img_con_9.setEnabled(disable_enable);
		img_con_9.setClickable(disable_enable);
		img_con_10.setEnabled(disable_enable);
		img_con_10.setClickable(disable_enable);
		img_con_11.setEnabled(disable_enable);
		img_con_11.setClickable(disable_enable);
		img_con_12.setEnabled(disable_enable);
		img_con_12.setClickable(disable_enable);
		img_con_13.setEnabled(disable_enable);
		img_con_13.setClickable(disable_enable);
		img_con_14.setEnabled(disable_enable);
		img_con_14.setClickable(disable_enable);
		img_con_15.setEnabled(disable_enable);
		img_con_15.setClickable(disable_enable);
		img_con_16.setEnabled(disable_enable);
		img_con_16.setClickable(disable_enable);
		img_con_17.setEnabled(disable_enable);
		img_con_17.setClickable(disable_enable);
		img_con_18.setEnabled(disable_enable);
		img_con_18.setClickable(disable_enable);
		img_con_19.setEnabled(disable_enable);
		img_con_19.setClickable(disable_enable);
		img_con_20.setEnabled(disable_enable);
		img_con_20.setClickable(disable_enable);
	}
	
	/**
	 * Resets every emoticon button to btn_bg and then marks btn_num with btn_bg_pressed, so at
	 * most one button is highlighted. A number outside 1 to 20 leaves none highlighted.
	 */
	private void select_em_bg(int btn_num)
	{
		img_em_1.setBackgroundResource(R.drawable.btn_bg);
		img_em_2.setBackgroundResource(R.drawable.btn_bg);
		img_em_3.setBackgroundResource(R.drawable.btn_bg);
		img_em_4.setBackgroundResource(R.drawable.btn_bg);
		img_em_5.setBackgroundResource(R.drawable.btn_bg);
		img_em_6.setBackgroundResource(R.drawable.btn_bg);
		img_em_7.setBackgroundResource(R.drawable.btn_bg);
		img_em_8.setBackgroundResource(R.drawable.btn_bg);
		img_em_9.setBackgroundResource(R.drawable.btn_bg);
		img_em_10.setBackgroundResource(R.drawable.btn_bg);
		img_em_11.setBackgroundResource(R.drawable.btn_bg);
		img_em_12.setBackgroundResource(R.drawable.btn_bg);
		img_em_13.setBackgroundResource(R.drawable.btn_bg);
		img_em_14.setBackgroundResource(R.drawable.btn_bg);
		img_em_15.setBackgroundResource(R.drawable.btn_bg);
		img_em_16.setBackgroundResource(R.drawable.btn_bg);
		img_em_17.setBackgroundResource(R.drawable.btn_bg);
		img_em_18.setBackgroundResource(R.drawable.btn_bg);
		img_em_19.setBackgroundResource(R.drawable.btn_bg);
		img_em_20.setBackgroundResource(R.drawable.btn_bg);
		
		
		if(btn_num==1)
		{
			img_em_1.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==2)
		{
			img_em_2.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==3)
		{
			img_em_3.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==4)
		{
			img_em_4.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==5)
		{
			img_em_5.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==6)
		{
			img_em_6.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==7)
		{
			img_em_7.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==8)
		{
			img_em_8.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==9)
		{
			img_em_9.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==10)
		{
			img_em_10.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==11)
		{
			img_em_11.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==12)
		{
			img_em_12.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==13)
		{
			img_em_13.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==14)
		{
			img_em_14.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==15)
		{
			img_em_15.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==16)
		{
			img_em_16.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==17)
		{
			img_em_17.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==18)
		{
			img_em_18.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==19)
		{
			img_em_19.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==20)
		{
			img_em_20.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}
		
	}
	
	/**
	 * The same single-highlight rule for the effect buttons. It runs on the UI thread before the
	 * effects task starts, so the highlight shows even if that effect later fails.
	 */
	private void select_ef_bg(int btn_num)
	{
		img_ef_1.setBackgroundResource(R.drawable.btn_bg);
		img_ef_2.setBackgroundResource(R.drawable.btn_bg);
		img_ef_3.setBackgroundResource(R.drawable.btn_bg);
		img_ef_4.setBackgroundResource(R.drawable.btn_bg);
		img_ef_5.setBackgroundResource(R.drawable.btn_bg);
		img_ef_6.setBackgroundResource(R.drawable.btn_bg);
		img_ef_7.setBackgroundResource(R.drawable.btn_bg);
		img_ef_8.setBackgroundResource(R.drawable.btn_bg);
		img_ef_9.setBackgroundResource(R.drawable.btn_bg);
		img_ef_10.setBackgroundResource(R.drawable.btn_bg);
		img_ef_11.setBackgroundResource(R.drawable.btn_bg);
		img_ef_12.setBackgroundResource(R.drawable.btn_bg);
		img_ef_13.setBackgroundResource(R.drawable.btn_bg);
		img_ef_14.setBackgroundResource(R.drawable.btn_bg);
		img_ef_15.setBackgroundResource(R.drawable.btn_bg);
		img_ef_16.setBackgroundResource(R.drawable.btn_bg);
		img_ef_17.setBackgroundResource(R.drawable.btn_bg);
		img_ef_18.setBackgroundResource(R.drawable.btn_bg);
		img_ef_19.setBackgroundResource(R.drawable.btn_bg);
		img_ef_20.setBackgroundResource(R.drawable.btn_bg);
		
		
		if(btn_num==1)
		{
			img_ef_1.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==2)
		{
			img_ef_2.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==3)
		{
			img_ef_3.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==4)
		{
			img_ef_4.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==5)
		{
			img_ef_5.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==6)
		{
			img_ef_6.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==7)
		{
			img_ef_7.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==8)
		{
			img_ef_8.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==9)
		{
			img_ef_9.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==10)
		{
			img_ef_10.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==11)
		{
			img_ef_11.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==12)
		{
			img_ef_12.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==13)
		{
			img_ef_13.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==14)
		{
			img_ef_14.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==15)
		{
			img_ef_15.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==16)
		{
			img_ef_16.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==17)
		{
			img_ef_17.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==18)
		{
			img_ef_18.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==19)
		{
			img_ef_19.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}else if(btn_num==20)
		{
			img_ef_20.setBackgroundResource(R.drawable.btn_bg_pressed);
			
		}
		
	}
		
	/**
	 * Compares the clicked view by identity with the stored fields: menu rows first, then emoticon
	 * buttons, then effect buttons. Frame thumbnail rows have their own listener and never reach
	 * this method.
	 */
	public void onClick(View v) {
		if(v==ll_camera)
		{
			pick_image(this);
			
		}else if(v==ll_frame)
		{
			// Frame and emoticon clicks show the interstitial first if one is ready, then switch
			// the panel.
			load_ads();
			show_frames();
			
		}else if(v==ll_flip)
		{
			// Flip toggles between a 180 degree Y rotation, which shows the photo mirrored left to
			// right, and no rotation. Only the switch to mirrored shows an ad. The rotation
			// belongs to the view, not to image_bitmap, so an effect applied later keeps the view
			// mirrored.
			if(int_image_flip==0)
			{
				int_image_flip=1;
				load_ads();
				image_main.setRotationY(180);
				
			}else if (int_image_flip==1)
			{
				int_image_flip=0;
				image_main.setRotationY(0);
				
			}
			
		}else if(v==ll_emoticons)
		{
			load_ads();
			show_emoticons();
			
		}
		else if(v==ll_effects)
		{
			show_effects();
			
		}
		else if(v==ll_save)
		{
			// A new task is made for each click because an AsyncTask instance can run only once.
			saves ws = new saves();
			ws.execute("");
			
		}
		else if(v==ll_share)
		{
			// Share writes a fresh snapshot just as save does, then sends the Uri of that new
			// file.
			shares share = new shares();
			share.execute("");
		}
		else if(v==img_em_1)
		{
			// Emoticon button N toggles overlay N and moves the button highlight to N.
			images_visibility(1);
			
		}else if(v==img_em_2)
		{
			images_visibility(2);
			
		}else if(v==img_em_3)
		{
			images_visibility(3);
			
		}else if(v==img_em_4)
		{
			images_visibility(4);
			
		}else if(v==img_em_5)
		{
			images_visibility(5);
			
		}else if(v==img_em_6)
		{
			images_visibility(6);
			
		}else if(v==img_em_7)
		{
			images_visibility(7);
			
		}else if(v==img_em_8)
		{
			images_visibility(8);
			
		}else if(v==img_em_9)
		{
			images_visibility(9);
			
		}else if(v==img_em_10)
		{
			images_visibility(10);
			
		}else if(v==img_em_11)
		{
			images_visibility(11);
			
		}else if(v==img_em_12)
		{
			images_visibility(12);
			
		}else if(v==img_em_13)
		{
			images_visibility(13);
			
		}else if(v==img_em_14)
		{
			images_visibility(14);
			
		}else if(v==img_em_15)
		{
			images_visibility(15);
			
		}else if(v==img_em_16)
		{
			images_visibility(16);
			
		}else if(v==img_em_17)
		{
			images_visibility(17);
			
		}else if(v==img_em_18)
		{
			images_visibility(18);
			
		}else if(v==img_em_19)
		{
			images_visibility(19);
			
		}else if(v==img_em_20)
		{
			images_visibility(20);
			
		}else if(v==img_ef_1)
		{
			// The effect number is passed as a String because the task takes String arguments;
			// doInBackground compares it with equalsIgnoreCase. The highlight is set here on the
			// UI thread before the task starts.
			select_ef_bg(1);
			effects ef = new effects();
			ef.execute("1");
		}
		else if(v==img_ef_2)
		{
			select_ef_bg(2);
			effects ef = new effects();
			ef.execute("2");
		}
		else if(v==img_ef_3)
		{
			select_ef_bg(3);
			effects ef = new effects();
			ef.execute("3");
		}
		else if(v==img_ef_4)
		{
			select_ef_bg(4);
			effects ef = new effects();
			ef.execute("4");
		}
		else if(v==img_ef_5)
		{
			select_ef_bg(5);
			effects ef = new effects();
			ef.execute("5");
		}
		else if(v==img_ef_6)
		{
			select_ef_bg(6);
			effects ef = new effects();
			ef.execute("6");
		}
		else if(v==img_ef_7)
		{
			select_ef_bg(7);
			effects ef = new effects();
			ef.execute("7");
		}
		else if(v==img_ef_8)
		{
			select_ef_bg(8);
			effects ef = new effects();
			ef.execute("8");
		}
		else if(v==img_ef_9)
		{
			select_ef_bg(9);
			effects ef = new effects();
			ef.execute("9");
		}
		else if(v==img_ef_10)
		{
			select_ef_bg(10);
			effects ef = new effects();
			ef.execute("10");
		}
		else if(v==img_ef_11)
		{
			select_ef_bg(11);
			effects ef = new effects();
			ef.execute("11");
		}
		else if(v==img_ef_12)
		{
			select_ef_bg(12);
			effects ef = new effects();
			ef.execute("12");
		}
		else if(v==img_ef_13)
		{
			select_ef_bg(13);
			effects ef = new effects();
			ef.execute("13");
		}
		else if(v==img_ef_14)
		{
			select_ef_bg(14);
			effects ef = new effects();
			ef.execute("14");
		}
		else if(v==img_ef_15)
		{
			select_ef_bg(15);
			effects ef = new effects();
			ef.execute("15");
		}
		else if(v==img_ef_16)
		{
			select_ef_bg(16);
			effects ef = new effects();
			ef.execute("16");
		}
		else if(v==img_ef_17)
		{
			select_ef_bg(17);
			effects ef = new effects();
			ef.execute("17");
		}
		else if(v==img_ef_18)
		{
			select_ef_bg(18);
			effects ef = new effects();
			ef.execute("18");
		}
		else if(v==img_ef_19)
		{
			select_ef_bg(19);
			effects ef = new effects();
			ef.execute("19");
		}
		else if(v==img_ef_20)
		{
			select_ef_bg(20);
			effects ef = new effects();
			ef.execute("20");
		}
		
		
		
	}
	
	/**
	 * Frame mode clears both thumbnail strips and makes the overlays inert. It re-enables the
	 * photo so its touch listener works again and brings back the screen banner.
	 */
	private void show_frames()
	{
		emoticonsHide();
		effectsHide();
		emoticons_disable_enable(false);
		image_main.setClickable(true);
		image_main.setEnabled(true);
		frame_list.setVisibility(View.VISIBLE);
		effects_layout.setVisibility(View.GONE);
		control_layout.setVisibility(View.GONE);
		adViewScreen.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Emoticon mode disables the photo so touches reach only the enabled overlays, and it hides
	 * the banner. It fills the emoticon thumbnails with the s-suffixed drawables each time it
	 * opens and clears the effect thumbnails.
	 */
	private void show_emoticons()
	{
		effectsHide();
		emoticons_disable_enable(true);
		image_main.setClickable(false);
		image_main.setEnabled(false);
		frame_list.setVisibility(View.GONE);
		effects_layout.setVisibility(View.GONE);
		control_layout.setVisibility(View.VISIBLE);
		layout_emoticon.setVisibility(View.VISIBLE);
		adViewScreen.setVisibility(View.GONE);
		
		img_em_1.setImageResource(R.drawable.a1s);
		img_em_2.setImageResource(R.drawable.a2s);
		img_em_3.setImageResource(R.drawable.a3s);
		img_em_4.setImageResource(R.drawable.a4s);
		img_em_5.setImageResource(R.drawable.a5s);
		img_em_6.setImageResource(R.drawable.a6s);
		img_em_7.setImageResource(R.drawable.a7s);
		img_em_8.setImageResource(R.drawable.a8s);
		img_em_9.setImageResource(R.drawable.a9s);
		img_em_10.setImageResource(R.drawable.a10s);
		img_em_11.setImageResource(R.drawable.a11s);
		img_em_12.setImageResource(R.drawable.a12s);
		img_em_13.setImageResource(R.drawable.a13s);
		img_em_14.setImageResource(R.drawable.a14s);
		img_em_15.setImageResource(R.drawable.a15s);
		img_em_16.setImageResource(R.drawable.a16s);
		img_em_17.setImageResource(R.drawable.a17s);
		img_em_18.setImageResource(R.drawable.a18s);
		img_em_19.setImageResource(R.drawable.a19s);
		img_em_20.setImageResource(R.drawable.a20s);
		

	}
	
	/**
	 * Effect mode makes the photo and the overlays inert, so nothing moves while effects run. Only
	 * the emoticon thumbnails need clearing here, because the effect thumbnails are set right
	 * after.
	 */
	private void show_effects()
	{
		emoticonsHide();
		emoticons_disable_enable(false);
		image_main.setClickable(false);
		image_main.setEnabled(false);
		frame_list.setVisibility(View.GONE);
		effects_layout.setVisibility(View.VISIBLE);
		control_layout.setVisibility(View.GONE);
		adViewScreen.setVisibility(View.GONE);
		
		img_ef_1.setImageResource(R.drawable.e1);
		img_ef_2.setImageResource(R.drawable.e2);
		img_ef_3.setImageResource(R.drawable.e3);
		img_ef_4.setImageResource(R.drawable.e4);
		img_ef_5.setImageResource(R.drawable.e5);
		img_ef_6.setImageResource(R.drawable.e6);
		img_ef_7.setImageResource(R.drawable.e7);
		img_ef_8.setImageResource(R.drawable.e8);
		img_ef_9.setImageResource(R.drawable.e9);
		img_ef_10.setImageResource(R.drawable.e10);
		img_ef_11.setImageResource(R.drawable.e11);
		img_ef_12.setImageResource(R.drawable.e12);
		img_ef_13.setImageResource(R.drawable.e13);
		img_ef_14.setImageResource(R.drawable.e14);
		img_ef_15.setImageResource(R.drawable.e15);
		img_ef_16.setImageResource(R.drawable.e16);
		img_ef_17.setImageResource(R.drawable.e17);
		img_ef_18.setImageResource(R.drawable.e18);
		img_ef_19.setImageResource(R.drawable.e19);
		img_ef_20.setImageResource(R.drawable.e20);
	}
	

	/**
	 * Resource id 0 names no drawable, so each button is left with no thumbnail. Thumbnails are
	 * therefore held only while their own panel is open.
	 */
	private void emoticonsHide()
	{
		img_em_1.setImageResource(0);
		img_em_2.setImageResource(0);
		img_em_3.setImageResource(0);
		img_em_4.setImageResource(0);
		img_em_5.setImageResource(0);
		img_em_6.setImageResource(0);
		img_em_7.setImageResource(0);
		img_em_8.setImageResource(0);
		img_em_9.setImageResource(0);
		img_em_10.setImageResource(0);
		img_em_11.setImageResource(0);
		img_em_12.setImageResource(0);
		img_em_13.setImageResource(0);
		img_em_14.setImageResource(0);
		img_em_15.setImageResource(0);
		img_em_16.setImageResource(0);
		img_em_17.setImageResource(0);
		img_em_18.setImageResource(0);
		img_em_19.setImageResource(0);
		img_em_20.setImageResource(0);
	}
	
	/**
	 * The same clearing for the effect buttons. It runs when frame or emoticon mode opens.
	 */
	private void effectsHide()
	{
		img_ef_1.setImageResource(0);
		img_ef_2.setImageResource(0);
		img_ef_3.setImageResource(0);
		img_ef_4.setImageResource(0);
		img_ef_5.setImageResource(0);
		img_ef_6.setImageResource(0);
		img_ef_7.setImageResource(0);
		img_ef_8.setImageResource(0);
		img_ef_9.setImageResource(0);
		img_ef_10.setImageResource(0);
		img_ef_11.setImageResource(0);
		img_ef_12.setImageResource(0);
		img_ef_13.setImageResource(0);
		img_ef_14.setImageResource(0);
		img_ef_15.setImageResource(0);
		img_ef_16.setImageResource(0);
		img_ef_17.setImageResource(0);
		img_ef_18.setImageResource(0);
		img_ef_19.setImageResource(0);
		img_ef_20.setImageResource(0);
	}
	
	/**
	 * Builds a new full-screen picker dialog on every call and stores it in dialog, which
	 * DownloadAsync dismisses when a load starts. Picking does not close the dialog: it stays up
	 * under the camera or gallery app until a RESULT_OK load begins, so a cancelled pick returns
	 * to it.
	 */
	private void pick_image(Context context)
	{
		dialog = new Dialog(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.camera_layout);
		
		// The dialog has its own banner, which is requested again each time a dialog is built.
		adViewDialog = (AdView) dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewDialog.loadAd(adRequest);
		
		TextView txt_title = (TextView) dialog.findViewById(R.id.txt_header);
		txt_title.setTypeface(right_font);
		TextView txt_app = (TextView)dialog.findViewById(R.id.txt_app_name);
		txt_app.setTypeface(right_font);
		LinearLayout img_cam = (LinearLayout) dialog.findViewById(R.id.dialog_img_camera);
		LinearLayout img_gallery = (LinearLayout) dialog.findViewById(R.id.dialog_img_gallery);
		img_cam.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				captureImage();
				
			}
		});
		img_gallery.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				pickFromGallery();
				
			}
		});
		
		 // Consuming every key also stops the dialog's default back handling, which would cancel
		 // it. While the dialog shows, the only ways out are a successful pick or leaving the
		 // activity.
		 dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				    public boolean onKey(final DialogInterface arg0, final int keyCode, final KeyEvent event) {
				        // back closes the whole editor; every key is consumed
				        if (keyCode == KeyEvent.KEYCODE_BACK) {
				        	finish();
				        	dialog.dismiss();
				        }
				        return true;
				    }
				});
		
		dialog.show();
	}
	
	 /**
	  * Back in the editor does not leave it. It shows an interstitial if one is ready and reopens
	  * the picker, and back inside the picker is what finishes the activity.
	  */
	 @Override
	    public void onBackPressed() {
	        load_ads();
	        pick_image(this);
	    }
	
	
	private void pickFromGallery() {
		
		str_image_type="1";
		
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		Intent chooser = Intent.createChooser(intent, "Choose a Picture");
		startActivityForResult(chooser, ACTION_REQUEST_GALLERY);
	}
	
	/**
	 * Marks the camera decode path and gives the camera an output file, so the photo lands at a
	 * known path. The camera is only started once that file Uri exists.
	 */
	private void captureImage() {
		
		str_image_type="2";
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		mImageCaptureUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		if (mImageCaptureUri == null) {
			Toast.makeText(this, "Failed to create " + IMAGE_DIRECTORY_NAME, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// EXTRA_OUTPUT makes the camera write the full photo into this file, which
		// onActivityResult then loads through mImageCaptureUri.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		startActivityForResult(intent, PICK_FROM_CAMERA);
		
	}
	
	/**
	 * The camera app may cause this activity to be destroyed. The output Uri and the decode mode
	 * are kept so that onActivityResult can still find and load the captured file.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// save file url in bundle
		outState.putParcelable("file_uri", mImageCaptureUri);
		outState.putString("str_image_type", str_image_type);
		
	}
	
	/**
	 * Puts back the two values saved above. Android calls this after onStart, so after a
	 * recreation both are in place before onActivityResult delivers the camera result.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// get the file url
		mImageCaptureUri = savedInstanceState.getParcelable("file_uri");
		str_image_type = savedInstanceState.getString("str_image_type");
	}
	
	/**
	 * Creating file uri to store image, or null when there is no file to store it in
	 */
	public Uri getOutputMediaFileUri(int type) {
			File mediaFile = getOutputMediaFile(type);
			return mediaFile == null ? null : Uri.fromFile(mediaFile);
	}
	
	/**
	 * Returns null if the folder cannot be created or type is not MEDIA_TYPE_IMAGE.
	 */
	private static File getOutputMediaFile(int type) {
		
		File mediaFile = null;
		// External sdcard location
		File mediaStorageDir = new File(
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
		IMAGE_DIRECTORY_NAME);
			// Create the storage directory if it does not exist
			if (!mediaStorageDir.exists()) {
				// mkdirs also creates missing parent folders. false means the folder could not be
				// made, and then no Uri is returned.
				if (!mediaStorageDir.mkdirs()) {
					Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "+ IMAGE_DIRECTORY_NAME + " directory");
					return null;
			}
		}
			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
			// Names follow IMG_yyyyMMdd_HHmmss.jpg in the device's default locale, with one-second
			// resolution, so two calls within the same second return the same path.
			if (type == MEDIA_TYPE_IMAGE) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
			} 
			
			else {
				return null;
			}
	
				return mediaFile;
	}
	
	/**
	 * Loads only on RESULT_OK. A cancelled camera or gallery pick does nothing, and the picker
	 * dialog is still showing. Exceptions are printed and the editor stays as it was.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			if (requestCode == PICK_FROM_CAMERA) {
				if (resultCode == RESULT_OK) {
					// The camera branch loads the file named in captureImage, which is restored
					// from the bundle if the activity was recreated while the camera was open.
					loadAsync(mImageCaptureUri);
				}
			} else if (requestCode == ACTION_REQUEST_GALLERY) {
				if (resultCode == RESULT_OK) {
					// For gallery picks the content Uri comes from the returned Intent.
					loadAsync(data.getData());

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private void loadAsync(Uri imageUri) {
		
		// The old bitmap is recycled before the view lets go of it. The same Bitmap object may
		// be held in image_bitmap, so image_bitmap lets go of it too until a new photo loads.
		Drawable toRecycle = image_main.getDrawable();
		if (toRecycle != null && toRecycle instanceof BitmapDrawable
				&& ((BitmapDrawable) image_main.getDrawable()).getBitmap() != null) {
			((BitmapDrawable) image_main.getDrawable()).getBitmap().recycle();
		}
		image_bitmap = null;
		image_main.setImageDrawable(null);
		
		// Decoding runs off the UI thread; DownloadAsync reads str_image_type to choose how to
		// decode this Uri.
		DownloadAsync task = new DownloadAsync();
		task.execute(imageUri);
	}
		
	/**
	 * Runs inside the save and share tasks' doInBackground. It snapshots rl_main through the
	 * drawing cache, so the saved file shows the frame, the photo and the emoticons together. The
	 * views are drawn on the UI thread while this thread waits; it waits about 2.5 s in total.
	 */
	void getScreenSnapShot() {
		
		final View content = findViewById(R.id.rl_main);
		
		// The drawing cache must be built on the UI thread. The work is wrapped in a FutureTask
		// and posted there, and this worker thread later blocks on its result.
		FutureTask<Bitmap> cache = new FutureTask<Bitmap>(new Callable<Bitmap>() {
			public Bitmap call() {
				content.setDrawingCacheEnabled(true);
				content.buildDrawingCache(true);
				return content.getDrawingCache();
			}
		});
		runOnUiThread(cache);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Bitmap myBitmap = null;
		try {
			// get blocks this thread until call has run on the UI thread. If get throws, the
			// exception is printed and myBitmap stays null.
			myBitmap = cache.get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The cache bitmap belongs to the view, so it is written out before the cache is
		// destroyed. The destroy is posted to the UI thread only after saveBitmap has returned.
		saveBitmap(myBitmap);
		runOnUiThread(new Runnable() {
			public void run() {
				// Turning the cache off and destroying it frees the layout's snapshot bitmap
				// between saves.
				content.setDrawingCacheEnabled(false);
				content.destroyDrawingCache();
			}
		});
	}
	
	/**
	 * Writes a full-quality JPEG into Pictures/PictureFrames and asks the media scanner to index
	 * it. When the write fails, nothing is scanned and contentUri is cleared, so share sends nothing.
	 */
	public void saveBitmap(Bitmap bitmap) {
			File mediaStorageDir = new File(
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
			IMAGE_DIRECTORY_NAME);
			// Create the storage directory if it does not exist
			if (!mediaStorageDir.exists()) {
				// A failed mkdirs is only logged here. The FileOutputStream below then cannot open
				// the file, and the FileNotFoundException branch clears contentUri.
				if (!mediaStorageDir.mkdirs()) {
					Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "+ IMAGE_DIRECTORY_NAME + " directory");
					
			}
		}
			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
			// Same IMG_ timestamp naming and folder as camera captures.
			String filepath = mediaStorageDir.getPath() + File.separator+ "IMG_" + timeStamp + ".jpg";
			File imagePath = new File(filepath);
			FileOutputStream fos = null;
			try {
					fos = new FileOutputStream(imagePath);
					// Quality 100 is the JPEG maximum. flush and close follow compress inside the
					// try, so a successful write leaves no stream open.
					bitmap.compress(CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
			
			} catch (FileNotFoundException e) {
				contentUri = null;
				return;
		} catch (IOException e) {
			try {
				fos.close();
			} catch (IOException closeFailed) {
			}
			contentUri = null;
			return;
		}
			// The scan broadcast lets gallery apps list the new file.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// shares.onPostExecute reads this Uri after the snapshot finishes. It is null before
			// the first save or share, and after a write that fails.
			contentUri = Uri.fromFile(imagePath);
			mediaScanIntent.setData(contentUri); 
			this.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Builds the frame thumbnail strip. The worker thread only posts one runnable to a Handler
	 * created on the UI thread, so every inflate and view change happens on the UI thread.
	 */
	private void imageLoding()
	{
		final Handler handler =new Handler();
		Runnable runnable=new Runnable() {
			public void run()
		{
			try {
				
				handler.post(new Runnable() {
	                public void run() {
	                	// Clearing first means a second run rebuilds the strip instead of
	                	// appending to it.
	                	if (frame_list != null)
	                		frame_list.removeAllViews();
						// Thumbnails are found by name: row i shows drawable m_i and, when tapped,
						// puts p_i behind the photo. getIdentifier returns 0 for a name with no
						// drawable, and the row then shows no image.
						for (int i = 1; i <= single_adapter.getCount(); i++) {
							
								image_row = (LinearLayout) getLayoutInflater().inflate(R.layout.image_view, null);
								final ImageView gallery_image = (ImageView) image_row.findViewById(R.id.image_gallery);
								int resId = getResources().getIdentifier("m_" + i,"drawable", getPackageName());
								gallery_image.setImageResource(resId);

								// Row ids start at 2, because row i gets i + 1. The reset loop in
								// the click handler finds rows by the same i + 1 rule, so the two
								// must change together.
								image_row.setId(i + 1);
								// index copies the loop variable because the click listener can
								// capture only a final value.
								final int index=i;
								image_row.setOnClickListener(new OnClickListener() {
									
									public void onClick(View v) {
										// Clears the highlight on every row's thumbnail before
										// highlighting the tapped one.
										for (int i = 1; i <= single_adapter.getCount(); i++) {
											frame_list.findViewById(i + 1)
													.findViewById(R.id.image_gallery)
													.setBackgroundResource(R.drawable.btn_bg);
										}
										gallery_image.setBackgroundResource(R.drawable.btn_bg_pressed);
										

										int resId = getResources().getIdentifier( "p_" + index, "drawable", getPackageName());
										frame_photo.setBackgroundResource(resId);
										// Stored zero-based in the shared Utili field. Tapping row
										// 3 sets it to 2, which move_frame_images maps to
										// image_left.
										Utili.int_single_num=index-1;
										move_frame_images(Utili.int_single_num);
									}
								});
								frame_list.addView(image_row);
							}
					}
				});
			} catch (Exception e) {

				e.printStackTrace();
			}
			
		}
		};
		new Thread(runnable).start();
		
	}
	
	/**
	 * Places the photo at one of two horizontal offsets depending on the zero-based frame index, 0
	 * to 29. Any other index leaves the photo where it is. For example, index 0 (the first row)
	 * calls image_right and index 2 calls image_left.
	 */
	private void move_frame_images(int frame_num)
	{
		if (frame_num==0)
		{
			image_right();
			
		}else if (frame_num==1)
		{
			image_right();
			
		}else if (frame_num==2)
		{
			image_left();
			
		}else if (frame_num==3)
		{
			image_left();
			
		}else if (frame_num==4)
		{
			image_right();
			
		}else if (frame_num==5)
		{
			image_right();
			
		}else if (frame_num==6)
		{
			image_left();
			
		}else if (frame_num==7)
		{
			image_left();
			
		}else if (frame_num==8)
		{
			image_right();
			
		}else if (frame_num==9)
		{
			image_left();
			
		}else if (frame_num==10)
		{
			image_left();
			
		}else if (frame_num==11)
		{
			image_right();
			
		}else if (frame_num==12)
		{
			image_left();
			
		}else if (frame_num==13)
		{
			image_right();
			
		}else if (frame_num==14)
		{
			image_right();
			
		}else if (frame_num==15)
		{
			image_left();
			
		}else if (frame_num==16)
		{
			image_right();
			
		}else if (frame_num==17)
		{
			image_right();
			
		}else if (frame_num==18)
		{
			image_left();
			
		}else if (frame_num==19)
		{
			image_left();
			
		}else if (frame_num==20)
		{
			image_right();
			
		}else if (frame_num==21)
		{
			image_right();
			
		}else if (frame_num==22)
		{
			image_left();
			
		}else if (frame_num==23)
		{
			image_left();
			
		}else if (frame_num==24)
		{
			image_left();
			
		}else if (frame_num==25)
		{
			image_right();
			
		}else if (frame_num==26)
		{
			image_right();
			
		}else if (frame_num==27)
		{
			image_left();
			
		}else if (frame_num==28)
		{
			image_left();
			
		}else if (frame_num==29)
		{
			image_right();
			
		}
		
	}
	
	/**
	 * setTranslationX takes pixels and sets an absolute offset from the layout position rather
	 * than adding to the previous one: 20 here, 450 in image_right.
	 */
	private void image_left()
	{
		image_main.setTranslationX(20);
	}
	
	/**
	 * Also used after every photo load, because DownloadAsync.onPostExecute calls it whatever
	 * frame is chosen.
	 */
	private void image_right()
	{
		image_main.setTranslationX(450);
	}
	
	/**
	 * Save shows the progress dialog, captures and writes the file on a worker thread, then hides
	 * the dialog and shows an interstitial if one is ready.
	 */
	private class saves extends AsyncTask<String, Void, Boolean>
	   {
		   @Override
		   protected void onPreExecute(){
			   prgDialog.show();
			   }
		    
		   @Override
		   protected Boolean doInBackground(String... args) {
			   // getScreenSnapShot touches views only through runOnUiThread, which is why
			   // doInBackground can call it.
			   getScreenSnapShot();
			   return true;
			   }
		    
		   @Override
		   protected void onPostExecute(Boolean success){
			   prgDialog.hide();
			   load_ads();
		   }
	   }
	
	/**
	 * Share captures the same snapshot as save. onPostExecute then reads contentUri, set by
	 * saveBitmap on the worker thread. When the write failed it is null and no share sheet opens.
	 */
	private class shares extends AsyncTask<String, Void, Boolean>
	   {
		   @Override
		   protected void onPreExecute(){
			   prgDialog.show();
			   }
		    
		   @Override
		   protected Boolean doInBackground(String... args) {
			   getScreenSnapShot();
			   return true;
			   }
		    
		   @Override
		   protected void onPostExecute(Boolean success){
			   prgDialog.hide();
			   if(contentUri != null)
				{
					Intent intent = new Intent(Intent.ACTION_SEND);
					// The chooser lets the user pick the target app for the image/jpeg stream.
					intent.setType("image/jpeg");
					intent.putExtra(Intent.EXTRA_STREAM, contentUri);
					startActivity(Intent.createChooser(intent, "Share"));
				}
		   }
	   }
	
	   /**
	    * Decodes the picked photo off the UI thread and shows it. Apart from loadAsync clearing
	    * it, onPostExecute here is the only place image_bitmap gets a new value.
	    */
	   class DownloadAsync extends AsyncTask<Uri, Void, Bitmap> implements DialogInterface.OnCancelListener {
	
			private Uri mUri;
			private int imageWidth;
			private int imageHeight;
	
			protected void onPreExecute() {
				super.onPreExecute();
				// The picker dialog closes only here, once a photo is actually being loaded.
				dialog.dismiss();

				prgDialog.show();
			}
	
			protected Bitmap doInBackground(Uri... params) {
				 
				mUri = params[0];
	
				try {
					
							Bitmap bitmap = null;
							// Gallery images are decoded at full size through the content
							// resolver; camera files are decoded from their path at reduced size.
							if(str_image_type.equalsIgnoreCase("1"))
							{
								bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mUri);
							}
							else if(str_image_type.equalsIgnoreCase("2"))
							{
								BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
								bitmapOptions.outWidth = imageWidth;
								bitmapOptions.outHeight = imageHeight;
								// inSampleSize 8 keeps one pixel in eight along each side. A 4000
								// x 3000 capture decodes as 500 x 375, which is 1/64 of the
								// pixels.
								bitmapOptions.inSampleSize = 8;
						        bitmap = BitmapFactory.decodeFile(mUri.getPath(), bitmapOptions);  
							}
				           
				          
				          return bitmap;
	
				} catch (Exception | OutOfMemoryError e) {
					e.printStackTrace();
				}
				return null;
			}
	
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				try 
				{
					
					prgDialog.hide();
					if (result != null) {
						
						// The decoded bitmap goes through Utili.getResizedBitmap with 500, and the
						// result becomes image_bitmap, the base every later effect reads. The
						// photo is then placed with image_right.
						image_bitmap = Utili.getResizedBitmap(result, 500);
					    image_main.setImageBitmap(image_bitmap);
					    image_right();
							
					} else {

						// The toast includes mUri, so it names the Uri that failed.
						Toast.makeText(PhotoEditor.this,
								"Failed to load image " + mUri,
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
	
			public void onCancel(DialogInterface dialog) {
				cancel(true);
			}
	
			protected void onCancelled() {
				super.onCancelled();
			}
			
		}
	   
	   /**
	    * Runs one LoadingEffect method on image_bitmap off the UI thread and shows the result.
	    * Each effect starts from image_bitmap, not from what is on screen, so choosing effect 2
	    * after effect 1 shows effect 2 alone on the loaded photo.
	    */
	   private class effects extends AsyncTask<String, Void, Boolean>
	   {
			   @Override
			   protected void onPreExecute()
			   {
				   prgDialog.show();
			   }
			    
			   @Override
			   protected Boolean doInBackground(String... args) 
			   {
	
				   // The flag is reset to 1 before each run, and onPostExecute reads it afterwards.
				   loading_effect.int_effect_chk=1;
				   // Each argument picks one effect. Some share a method with different numbers,
				   // such as doGamma with 0.6 or 1.8, or boost with modes 1, 2 and 3. Text that
				   // matches no branch leaves bm_bitmap_from as it was, which is null after the
				   // previous onPostExecute.
				   if(args[0].equalsIgnoreCase("1"))
					{
						bm_bitmap_from = loading_effect.doGreyscale(image_bitmap);
						
					}
					else if(args[0].equalsIgnoreCase("2"))
					{
						bm_bitmap_from = loading_effect.doGamma(image_bitmap, 0.6, 0.6, 0.6);
						
					}
					else if(args[0].equalsIgnoreCase("3"))
					{
						bm_bitmap_from = loading_effect.doGamma(image_bitmap, 1.8, 1.8, 1.8);
					}
					else if(args[0].equalsIgnoreCase("4"))
					{
						bm_bitmap_from = loading_effect.doColorFilter(image_bitmap, 0.5,0.5, 0.5);
					}
					else if(args[0].equalsIgnoreCase("5"))
	                 {
								bm_bitmap_from = loading_effect.createSepiaToningEffect(image_bitmap,1,0.5,0.5,0);
							}
							else if(args[0].equalsIgnoreCase("6"))
							{
								bm_bitmap_from = loading_effect.decreaseColorDepth(image_bitmap, 32);
							}
							else if(args[0].equalsIgnoreCase("7"))
							{
								bm_bitmap_from = loading_effect.doBrightness(image_bitmap, 20);
							}
							else if(args[0].equalsIgnoreCase("8"))
							{
								bm_bitmap_from = loading_effect.doBrightness(image_bitmap, 65);
							}
							else if(args[0].equalsIgnoreCase("9"))
							{
								bm_bitmap_from = loading_effect.applyGaussianBlur(image_bitmap);
							}
							else if(args[0].equalsIgnoreCase("10"))
							{
								bm_bitmap_from = loading_effect.sharpen(image_bitmap, 11);
							}
							else if(args[0].equalsIgnoreCase("11"))
							{
								bm_bitmap_from = loading_effect.applyMeanRemoval(image_bitmap);
							}
							else if(args[0].equalsIgnoreCase("12"))
							{
								bm_bitmap_from = loading_effect.smooth(image_bitmap, 30);
							}
							else if(args[0].equalsIgnoreCase("13"))
							{
								bm_bitmap_from = loading_effect.emboss(image_bitmap);
							}
							else if(args[0].equalsIgnoreCase("14"))
							{
								bm_bitmap_from = loading_effect.engrave(image_bitmap);
							}
							else if(args[0].equalsIgnoreCase("15"))
							{
								bm_bitmap_from = loading_effect.boost(image_bitmap, 1, 145);
							}else if(args[0].equalsIgnoreCase("16"))
	                     {
	                        	bm_bitmap_from = loading_effect.boost(image_bitmap, 2, 40);
	                     }else if(args[0].equalsIgnoreCase("17"))
	                     {
	                        	bm_bitmap_from = loading_effect.boost(image_bitmap, 3, 30);
	                     }else if(args[0].equalsIgnoreCase("18"))
	 					{
	 						bm_bitmap_from = loading_effect.tintImage(image_bitmap, 90);
	 					}
					 
					 else if(args[0].equalsIgnoreCase("19"))
							 {
								bm_bitmap_from = loading_effect.applyFleaEffect(image_bitmap);
	                         }
	                     
					 else if(args[0].equalsIgnoreCase("20"))
							 {
								bm_bitmap_from = loading_effect.applySnowEffect(image_bitmap);
	                         }
	                        
					 else if(args[0].equalsIgnoreCase("21"))
							 {
								bm_bitmap_from = loading_effect.applyReflection(image_bitmap);
	                         }
					
				   
				   return true;
			   }
			    
			   @Override
			   protected void onPostExecute(Boolean success)
			   {
				   prgDialog.hide();
				   // If int_effect_chk is 2 after the run, the unedited image_bitmap stays on
				   // screen and a long centered toast appears. Any other value shows the new
				   // bitmap.
				   if(loading_effect.int_effect_chk == 2){
					   image_main.setImageBitmap(image_bitmap);
						t=Toast.makeText(PhotoEditor.this, "Sorry, selected effect cannot working on your device. You may try it again or later.", Toast.LENGTH_LONG);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
				
				   }else{ 
					   image_main.setImageBitmap(bm_bitmap_from); 
					   
				}
				   // Clearing the field leaves the view as the only holder of the result.
				   // image_bitmap is untouched and ready for the next effect.
				   bm_bitmap_from = null;
				
			   }
	   }

	/**
	 * Shows the interstitial only if one has finished loading; otherwise the action goes on
	 * without an ad. It is called on frame and emoticon clicks, mirroring, back in the editor and
	 * after a save.
	 */
	private void load_ads()
	{
		if (interstitial.isLoaded()) 
	        {
	            interstitial.show();
	        }
		
	}
	
	/**
	 * Starts loading the next interstitial. It is called once during setup and again each time an
	 * interstitial closes.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
        interstitial.loadAd(adRequest);
	}
	
}
