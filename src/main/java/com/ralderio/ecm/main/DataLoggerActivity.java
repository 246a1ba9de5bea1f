/*
 * Shows a logged ride on a Google map and lets the user switch recording, playback and graph
 * choices, all held in the shared Globals singleton. onCreate sets up the map and the menu strings
 * for the chosen language, and draws the stored track when it has more than two points. The Button
 * methods either open a choice dialog whose OK writes mode flags into Globals and sets
 * mLogMenuPress, or start another screen. When the setup or file screen returns OK, the track is
 * redrawn. LocationCurrent, LocationPlay and LocationNow each swap the single position icon on the
 * map, and the stored coordinates are integer microdegrees divided by 1,000,000.
 */
package com.ralderio.ecm.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Map clicks and long clicks are routed here through the two listener interfaces, but both
 * handlers are empty.
 */
public class DataLoggerActivity extends FragmentActivity implements
GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener 
{
	/**
	 * Each array has one slot per item of its dialog and is filled in onCreate for the current
	 * language; being static, all instances share the same strings.
	 */
	private static final String[] mSzListMenuMem = new String[3];
	private static final String[] mSzListMenuPlay = new String[4];
	private static final String[] mSzListLogGrpah2 = new String[2];
	private static final String[] mSzListLogGrpah5 = new String[3];
	private static final String[] mSzListLogGrpah4 = new String[3];

	private static final String[] mSzListLogGrpah6 = new String[3];
	
	private static final String[] mSzListLogGrpah7 = new String[3];
	
	private GoogleMap mMap;
	
	/**
	 * Becomes true at the first live fix with nonzero latitude and longitude, so the camera is
	 * centred and zoomed only once and later fixes leave the user's view alone.
	 */
	private boolean mIinit = false;
	
	/**
	 * Item currently picked in whichever dialog is open; the three dialogs share it, so each one
	 * resets it when it opens.
	 */
	private int mMenuS = 0;
	
	String mSzMenuMem;
	String mSzMenuPlay;
	String mSzMenuGraph2;
	String mSzMenuGraph7;
	
	String mSzOK;
	String mSzCancel; 
	
	/**
	 * The icons last added, kept so each Location method can remove them before drawing a new one
	 * and leave only one icon on the map.
	 */
	Marker mMarker;
	Circle mMpaCircle;
	
    GroundOverlay mGround;
    GroundOverlayOptions mGroundOverlay;
	
	Globals mGlobal;
	
	SupportMapFragment mMapFragment;
	
	/**
	 * Bitmap drawn by the ground-overlay icon style (mLogSetupMapIcon 2), loaded once here and
	 * reused on every update.
	 */
	BitmapDescriptor mImage;
	
	/**
	 * Its timer is cancelled in onDestroy.
	 */
	public DataLoggerView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_logger_activity);
       
        // Log arrays, index counters and mode flags live in this singleton, so the other logger
        // screens see the same state.
        mGlobal = Globals.getInstance();
        
        mImage = BitmapDescriptorFactory.fromResource(R.drawable.motorbike_icon);
        
        mMapFragment = ((SupportMapFragment)getSupportFragmentManager()
				.findFragmentById(R.id.map));
        
        // getMap returns the map at once, and every later call in this class relies on mMap being
        // set here.
        mMap = mMapFragment.getMap();
      
        mMap.getUiSettings().setZoomControlsEnabled(true);      
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        
        // Setting an onMapClickListener and onMapLongClickListener
        mMap.setOnMapClickListener(this);
        mMap.setOnMapLongClickListener(this);
        
        mMap.setMyLocationEnabled(true);                
        
        mMap.getUiSettings().setZoomControlsEnabled(true);               
        mMap.getUiSettings().setMyLocationButtonEnabled(true);        
        mMap.getUiSettings().setCompassEnabled(true);         
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
                               
        // mLogIndexMax is the last valid index (LoadData loops to it inclusive), so a value above
        // 1 means at least three points; with fewer, the camera only centres on 0,0 at zoom 18.
        if (mGlobal.mLogIndexMax > 1) 
        {
        	LoadData();
        }
        else
        {
        	double Lat = 0;
            double Lng = 0; 
        	
        	LatLng cur_Latlng = new LatLng(Lat, Lng);
  	
            mMap.moveCamera(CameraUpdateFactory.newLatLng(cur_Latlng));      
            mMap.animateCamera(CameraUpdateFactory.zoomTo(18));	
        }                  
        
        // A language value of 1 selects the Unicode string set; any other value falls back to
        // English.
        if(mGlobal.mLanguage==1)
        {
        	mSzMenuMem = "\u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32\u0e01\u0e32\u0e23\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25";
            mSzListMenuMem[0] = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e15\u0e48\u0e2d\u0e08\u0e32\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e1b\u0e31\u0e08\u0e08\u0e38\u0e1a\u0e31\u0e19";
            mSzListMenuMem[1] = "\u0e40\u0e23\u0e34\u0e48\u0e21\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e43\u0e2b\u0e21\u0e48";
            mSzListMenuMem[2] = "\u0e2b\u0e22\u0e38\u0e14\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25";
            
            mSzMenuPlay = "\u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32\u0e01\u0e32\u0e23\u0e40\u0e25\u0e48\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25";
            mSzListMenuPlay[0] = "\u0e40\u0e25\u0e48\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e15\u0e48\u0e2d\u0e08\u0e32\u0e01\u0e08\u0e38\u0e14\u0e40\u0e14\u0e34\u0e21";
            mSzListMenuPlay[1] = "\u0e40\u0e25\u0e48\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e08\u0e32\u0e01\u0e08\u0e38\u0e14\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19";
            mSzListMenuPlay[2] = "\u0e40\u0e25\u0e48\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e42\u0e14\u0e22\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e08\u0e38\u0e14\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19";
            mSzListMenuPlay[3] = "\u0e2b\u0e22\u0e38\u0e14\u0e40\u0e25\u0e48\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25";
            
            mSzMenuGraph2 = "\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e01\u0e32\u0e23\u0e41\u0e2a\u0e14\u0e07\u0e01\u0e23\u0e32\u0e1f 2";
            
            mSzListLogGrpah2[0] = "\u0e04\u0e48\u0e32\u0e2a\u0e1b\u0e34\u0e14\u0e08\u0e32\u0e01\u0e25\u0e48\u0e2d\u0e07 Ecm";
            mSzListLogGrpah2[1] = "\u0e15\u0e48\u0e32\u0e2a\u0e1b\u0e35\u0e14\u0e08\u0e32\u0e01 Gps";
            
            mSzMenuGraph7 = "\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e32\u0e23\u0e41\u0e2a\u0e14\u0e07\u0e1c\u0e25\u0e01\u0e23\u0e32\u0e1f 7";
            
            mSzListLogGrpah7[0] = "\u0e04\u0e48\u0e32\u0e41\u0e1a\u0e15\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e23\u0e35\u0e48";
            mSzListLogGrpah7[1] = "\u0e04\u0e48\u0e32\u0e2d\u0e38\u0e13\u0e2b\u0e20\u0e39\u0e21\u0e34\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e22\u0e19\u0e15\u0e4c";
            mSzListLogGrpah7[2] = "\u0e04\u0e48\u0e32\u0e2d\u0e38\u0e13\u0e2b\u0e20\u0e39\u0e21\u0e34\u0e2d\u0e32\u0e01\u0e32\u0e28";       
            
            mSzOK = "\u0e15\u0e01\u0e25\u0e07";
            mSzCancel = "\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01";
        }
        else
        {
        	mSzMenuMem = "Record Setup";
            mSzListMenuMem[0] = "Record Continute Data.";
            mSzListMenuMem[1] = "Record New File.";
            mSzListMenuMem[2] = "Stop Record.";
            
            mSzMenuPlay = "Play Setup";
            mSzListMenuPlay[0] = "Play From Current Point.";
            mSzListMenuPlay[1] = "Play From Start Point.";
            mSzListMenuPlay[2] = "Play From Select Point.";
            mSzListMenuPlay[3] = "Stop Play";
            
            mSzMenuGraph2 = "Select Graph 2 Display.";
            
            mSzListLogGrpah2[0] = "Speed From Ecm";
            mSzListLogGrpah2[1] = "Speed From Gps";
            
            mSzMenuGraph7 = "Select Graph 7 Display.";
            
            mSzListLogGrpah7[0] = "Battery";
            mSzListLogGrpah7[1] = "Engine Temperature";
            mSzListLogGrpah7[2] = "Intake Air Temperature";            
            
            mSzOK = "OK";
            mSzCancel = "Cancel";
        }             
    }      

   @Override
   protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) 
   {
      // The request code is ignored; the setup and file screens both use code 1, and any OK result
      // from either redraws the track.
      if(_resultCode == RESULT_OK)
      {
    	  // Reload the track after setup or file selection
          if (mGlobal.mLogIndexMax>0)
          {
        	  LoadData();
        	  // After redrawing, playback restarts from the first point.
        	  mGlobal.mLogIndex = 0;
          }                           
      }                  
   }
   
   /**
    * Opens the record dialog; the chosen item only takes effect when OK is pressed.
    */
   public void ButtonMem()
   {	
	 // Matches the initially checked item 0, so pressing OK without tapping continues recording.
	 mMenuS = 0;
	 	 
	 AlertDialog.Builder Display = new AlertDialog.Builder(this);
				 
     Display.setTitle(mSzMenuMem);
				 
	 Display.setSingleChoiceItems(mSzListMenuMem, 0,new DialogInterface.OnClickListener() 
	 {
		public void onClick(DialogInterface dialog, int select) 
		{	 
			mMenuS = select;		
		}
			 
	 });
				 
	 Display.setPositiveButton(mSzOK,new DialogInterface.OnClickListener() 
	 {
		 public void onClick(DialogInterface dialog, int select) 
		 {	 				
			 // Continue recording: both counters drop by one, removing the last point; for
			 // example, index 50 and max 50 become 49 and 49.
			 if(mMenuS ==0)
			 {
				// Continute Time Log
				mGlobal.mLogMemMode = 1;
				mGlobal.mLogPlayMode = 0;		
				
				// Remove Last Track Of Way                      				
				mGlobal.mLogIndex = mGlobal.mLogIndex-1;     
				mGlobal.mLogIndexMax = mGlobal.mLogIndexMax -1; 
			 }
			 else if(mMenuS ==1)
			 {
				// Record New File
				mMap.clear();
				
				// Both counters at -1 mean an empty log, so the LoadData loop draws nothing; the
				// map is cleared just before so the old track disappears at once.
				mGlobal.mLogIndex = -1;
                mGlobal.mLogIndexMax = -1;     
                        
                // Only slot 0 of each channel array is zeroed; the other slots keep their old
                // values.
                mGlobal.mLogArrRpm[0] = 0;
                mGlobal.mLogArrSpeedEcm[0] = 0;
                mGlobal.mLogArrSpeedGps[0] = 0;                
                mGlobal.mLogArrTps[0] = 0;
                mGlobal.mLogArrIgnDeg[0] = 0;
                mGlobal.mLogArrInjPw[0] = 0; 
                mGlobal.mLogArrAfr[0] = 0;  
                mGlobal.mLogArrBatt[0] = 0;
                
                mGlobal.mLogMemMode = 1;
				mGlobal.mLogPlayMode = 0;
			 }
			 else if(mMenuS ==2)
			 {
				// Stop Recode
				mGlobal.mLogMemMode = 0;
				mGlobal.mLogPlayMode = 0;  				
				mGlobal.mLogIndexMax--;  				
				mGlobal.mLogIndex = mGlobal.mLogIndexMax;				
			 }
			 
			 // Set after every OK, whichever item was chosen, to signal through Globals that the
			 // menu state changed.
			 mGlobal.mLogMenuPress = true;					 
		 }			
	 });
				 
	 // Cancel closes with no change; any tapped item left in mMenuS is reset the next time a
	 // dialog opens.
	 Display.setNegativeButton(mSzCancel, null);
             
	 Display.create();
	 Display.show();	 

   }
	   
   /**
    * Opens the setup screen for a result; an OK from it redraws the track in onActivityResult.
    */
   public void ButtonSetup()
   {		
	    Intent ControlView = new Intent(this.getApplicationContext(),DataLoggerSetupActivity.class);
	    startActivityForResult(ControlView,1);			   
   }
   
   public void ButtonFile()
   {	   	   
	    // Recording and playback are both stopped before the file explorer opens, so the loaded
	    // log is not in use while another file is picked.
	    mGlobal.mLogMemMode = 0;
		mGlobal.mLogPlayMode = 0;  
	    
		Intent ControlView = new Intent(this.getApplicationContext(), DataLoggerExplorerActivity.class); 
		startActivityForResult(ControlView,1);  

   }
   
   /**
    * Toggles playback only while not recording; starting needs mLogIndexMax above 10, that is, at
    * least 12 points.
    */
   public void ButtonPlay()
   { 			
	    if(mGlobal.mLogMemMode == 0)
	    {
		    if(mGlobal.mLogPlayMode == 0)
		    {		    	
		    	if(mGlobal.mLogIndexMax > 10)
		    	{
		    		mGlobal.mLogPlayMode = 1;  
		    	}
			}	
		    else
			{
				mGlobal.mLogPlayMode = 0;
			}								
		    
			// Set whenever not recording, even when a start was refused because the log was too
			// short.
			mGlobal.mLogMenuPress = true;	
			  
	   }	   
   }
   
   /**
    * Opens the full graph screen with no result expected, so the map is not redrawn on return.
    */
   public void ButtonFull()
   {
		Intent ControlView = new Intent(this.getApplicationContext(),DataLoggerGraphActivity.class);
		startActivity(ControlView);		   
   }
   
   public void ButtonGraph2Select()
   {	
	 mMenuS = mGlobal.mLogSetupGraph2;
	 	 	 
	 AlertDialog.Builder Display = new AlertDialog.Builder(this);
			 
	 Display.setTitle(mSzMenuGraph2);
			 
	 // The list shows the stored choice and mMenuS starts at it, so OK applies the item last
	 // tapped, or the stored choice if none was tapped.
	 Display.setSingleChoiceItems(mSzListLogGrpah2, mGlobal.mLogSetupGraph2,new DialogInterface.OnClickListener() 
	 {
		public void onClick(DialogInterface dialog, int select) 
		{	 
			mMenuS = select;		
		}
		 
	 });
			 
	 Display.setPositiveButton(mSzOK,new DialogInterface.OnClickListener() 
	 {
		 public void onClick(DialogInterface dialog, int select) 
		 {	 						 
			 // Any choice other than 0 is stored as 1, so this setting only ever holds 0 or 1.
			 if(mMenuS ==0)
			 {
				 mGlobal.mLogSetupGraph2 = 0;
			 }
			 else
			 {
				 mGlobal.mLogSetupGraph2 = 1;
			 }			
			 
			 mGlobal.mLogMenuPress = true;									 
		 }			
	 });
			 
	 Display.setNegativeButton(mSzCancel, null);
         
	 Display.create();
	 Display.show(); 
}
   
   public void ButtonGraph7Select()
   {	
	 // Starts from the stored choice, so OK without tapping keeps the current setting.
	 mMenuS = mGlobal.mLogSetupGraph7;
	 	 	 
	 AlertDialog.Builder Display = new AlertDialog.Builder(this);
			 
	 Display.setTitle(mSzMenuGraph7);
			 
	 Display.setSingleChoiceItems(mSzListLogGrpah7, mGlobal.mLogSetupGraph7,new DialogInterface.OnClickListener() 
	 {
		public void onClick(DialogInterface dialog, int select) 
		{	 
			mMenuS = select;		
		}
		 
	 });
			 
	 Display.setPositiveButton(mSzOK,new DialogInterface.OnClickListener() 
	 {
		 public void onClick(DialogInterface dialog, int select) 
		 {	 						 
			 if(mMenuS ==0)
			 {
				 mGlobal.mLogSetupGraph7 = 0;
			 }
			 else if(mMenuS ==1)
			 {
				 mGlobal.mLogSetupGraph7 = 1;
			 }
			 else if(mMenuS ==2)
			 {
				 mGlobal.mLogSetupGraph7 = 2;
			 }
			 else
			 {
				 mGlobal.mLogSetupGraph7 = 0;
			 }			
			 mGlobal.mLogMenuPress = true;									 
		 }			
	 });
			 
	 Display.setNegativeButton(mSzCancel, null);
         
	 Display.create();
	 Display.show(); 
}
   
	/**
	 * Rebuilds the whole map: clear, centre on point 0 at zoom 18, a blue 5-pixel polyline through
	 * points 0 to mLogIndexMax, and a marker at the start.
	 */
	public void LoadData()
	{
		// clear also removes any position icon drawn by the Location methods.
		mMap.clear();
		
		// Stored values are microdegrees; for example, 13756300 becomes 13.7563 degrees.
		double Lat = mGlobal.mLogArrLat[0]/1000000.0;
        double Lng = mGlobal.mLogArrLng[0]/1000000.0; 
    	
    	LatLng cur_Latlng = new LatLng(Lat, Lng);
    	
    	// Move To Start Point
        mMap.moveCamera(CameraUpdateFactory.newLatLng(cur_Latlng));      
        mMap.animateCamera(CameraUpdateFactory.zoomTo(18));	
        
        // Add Travel Way
        PolylineOptions polylineOptions = new PolylineOptions();      
        polylineOptions.color(Color.rgb(0, 162, 232));
        polylineOptions.width(5);   
        
        // Add Each Logged Point
        for(int i = 0;i<=mGlobal.mLogIndexMax;i++)
        {
        	Lat = mGlobal.mLogArrLat[i]/1000000.0;
            Lng = mGlobal.mLogArrLng[i]/1000000.0; 
            	        	
        	polylineOptions.add(new LatLng(Lat, Lng));        	        	
        }
        
        mMap.addPolyline(polylineOptions);      
        
        // Marker At Start Point	                
        Lat = mGlobal.mLogArrLat[0]/1000000.0;
        Lng = mGlobal.mLogArrLng[0]/1000000.0; 
    	
    	// Kept in mMarker, so the next Location call removes this start marker along with any
    	// other icon.
    	mMarker = mMap.addMarker(new MarkerOptions()
        .position(new LatLng(Lat,Lng))
        .title(new LatLng(Lat,Lng).toString()));
	}
		
	/**
	 * Draws the live position icon, using the last logged point while no live fix is available.
	 */
	public void LocationCurrent()
	{
		double Lat;
		double Lng;
				
		// A live fix of exactly 0,0 counts as no fix, and then the last logged point is shown if
		// the log has more than one point; otherwise the live values are used, and they are
		// already in degrees, so they are not divided.
		if(mGlobal.mLogLatitude ==0 && mGlobal.mLogLongitude==0 && mGlobal.mLogIndexMax>0)
		{
			Lat = mGlobal.mLogArrLat[mGlobal.mLogIndexMax]/1000000.0;
	        Lng = mGlobal.mLogArrLng[mGlobal.mLogIndexMax]/1000000.0; 
		}
		else
		{
			Lat = mGlobal.mLogLatitude;
	        Lng = mGlobal.mLogLongitude; 
		}
        
    	LatLng cur_Latlng = new LatLng(Lat, Lng);
    	    
    	// The camera is centred only for a real live fix, never for the fallback point.
    	if(mGlobal.mLogLatitude !=0 && mGlobal.mLogLongitude!=0)
    	{
	    	if(!mIinit)
	    	{
	        	// Initial First Lock To Google Map.
	    		mIinit = true;                
	    		
	        	mMap.moveCamera(CameraUpdateFactory.newLatLng(cur_Latlng));      
	        	mMap.animateCamera(CameraUpdateFactory.zoomTo(18));    		    		
	    	}
    	}
    	
    	if (mMarker != null) 
    	{
    		// Remove Position Icon.
            mMarker.remove();
        }
    	
    	if (mMpaCircle != null) 
    	{
    		// Remove Position Icon.
            mMpaCircle.remove();
        }
    	
    	if (mGround != null) 
    	{
    		// Remove Position Icon.
            mGround.remove();
        }
    	   	
    	// Only icon styles 0, 1 and 2 draw anything; any other value leaves the map without a
    	// position icon.
    	if(mGlobal.mLogSetupMapIcon == 0)
    	{
    		// Add Position Icon.             
	        mMarker = mMap.addMarker(new MarkerOptions()
	        						 .position(cur_Latlng)
	        						 .title(cur_Latlng.toString()));
        }
    	
    	else if(mGlobal.mLogSetupMapIcon == 1)
    	{
    		// Add Position Icon.             
	        mMpaCircle = mMap.addCircle(new CircleOptions()
         		.center(cur_Latlng)
         		.radius(5)           		
         		.zIndex(1)
         		.strokeWidth(3)
         		.strokeColor(Color.WHITE)
         		.fillColor(Color.RED));       	           
    	}
    	
    	else if(mGlobal.mLogSetupMapIcon == 2)
    	{    		
    		// The overlay is 6 metres wide at the position and uses bearing 0, since a live fix
    		// gives no direction here.
    		mGroundOverlay = new GroundOverlayOptions()
            .image(mImage)
            .bearing(0)
            .zIndex(1)
            .position(cur_Latlng, 6f)
            .transparency(0);
    
    		mGround = mMap.addGroundOverlay(mGroundOverlay); 
    	}   	
	}
	/**
	 * Draws one playback step at mLogIndex, points the bike image toward the next point, then
	 * advances the index.
	 */
	public void LocationPlay()
	{
		double StartLat;
		double StartLngt;
		double EndLat ;
		double EndLngt;	
		
		// On the last point there is no next one, so the final segment mLogIndexMax-1 to
		// mLogIndexMax gives the heading and the icon sits at mLogIndexMax-1.
		if(mGlobal.mLogIndex < mGlobal.mLogIndexMax)
		{			
			StartLat = mGlobal.mLogArrLat[mGlobal.mLogIndex]/1000000.0;
			StartLngt = mGlobal.mLogArrLng[mGlobal.mLogIndex]/1000000.0; 
			
			EndLat = mGlobal.mLogArrLat[mGlobal.mLogIndex+1]/1000000.0;
			EndLngt = mGlobal.mLogArrLng[mGlobal.mLogIndex+1]/1000000.0;
		}
		else
		{			
			StartLat = mGlobal.mLogArrLat[mGlobal.mLogIndexMax-1]/1000000.0;
			StartLngt = mGlobal.mLogArrLng[mGlobal.mLogIndexMax-1]/1000000.0; 
			
			EndLat = mGlobal.mLogArrLat[mGlobal.mLogIndexMax]/1000000.0;
			EndLngt = mGlobal.mLogArrLng[mGlobal.mLogIndexMax]/1000000.0;
		}
		
		Location startingLocation = new Location("starting point");
		startingLocation.setLatitude(StartLat); 
		startingLocation.setLongitude(StartLngt);
        
		Location endingLocation = new Location("ending point");
		endingLocation.setLatitude(EndLat);
		endingLocation.setLongitude(EndLngt);
         
		// Gives the initial bearing in degrees east of true north from start to end; only the
		// ground-overlay style uses it.
		float targetBearing = startingLocation.bearingTo(endingLocation);
		
		LatLng cur_Latlng = new LatLng(StartLat, StartLngt);
        
        // Remove Position key Icon.
    	if (mMarker != null) {
    		
            mMarker.remove();
        }
    	
    	// Remove Position key Icon.
    	if (mMpaCircle != null) {
    		
    		mMpaCircle.remove();
        }
    	
    	if (mGround != null) 
    	{
    		// Remove Position Icon.
            mGround.remove();
        }
    	
        if(mGlobal.mLogSetupMapIcon == 0)
    	{
            // Add Position key Icon.
	        mMarker = mMap.addMarker(new MarkerOptions()
	        							.position(cur_Latlng)
	        							.title(cur_Latlng.toString()));
        }
        else if(mGlobal.mLogSetupMapIcon == 1)
    	{
			// Add Position key Icon.             
	        mMpaCircle = mMap.addCircle(new CircleOptions()
						         		.center(cur_Latlng)
						         		.radius(5)           		
						         		.zIndex(1)
						         		.strokeWidth(3)
						         		.strokeColor(Color.WHITE)
						         		.fillColor(Color.RED));       	           
    	}
        else if(mGlobal.mLogSetupMapIcon == 2)
    	{
        	mGroundOverlay = new GroundOverlayOptions()
	        .image(mImage)
	        .bearing(targetBearing)
	        .zIndex(1)
	        .position(cur_Latlng, 6f)
	        .transparency(0);

	    	mGround = mMap.addGroundOverlay(mGroundOverlay);
        }
        	
         // With lock on, the camera follows the icon on every step.
         if(mGlobal.mLogSetupMapLock == true)
         {        	        
        	// Move Google Map. 
        	mMap.moveCamera(CameraUpdateFactory.newLatLng(cur_Latlng));
         }
         
         // Reads the current zoom into mLogSetupZommNow and animates to that same level, so the
         // user's zoom is kept and recorded in Globals.
         if(mGlobal.mLogSetupMapZoom == true)
         {
        	// Get Now Zoom Level
        	mGlobal.mLogSetupZommNow = mMap.getCameraPosition().zoom;
         	
        	// Move Zoom Google Map.
        	mMap.animateCamera(CameraUpdateFactory.zoomTo(mGlobal.mLogSetupZommNow));   
         }
        
         mGlobal.mLogIndex++;    
              
     	 // Playback ends when the index reaches the last point; for example, with max 20, the step
     	 // from index 19 draws the 19 to 20 segment, moves the index to 20, and clears both modes.
     	 if(mGlobal.mLogIndex>=mGlobal.mLogIndexMax)
    	 {
    		 mGlobal.mLogIndex = mGlobal.mLogIndexMax;
    		 mGlobal.mLogMemMode = 0;
    		 mGlobal.mLogPlayMode = 0;
    		 mGlobal.mLogMenuPress = true;  
    	 }    	 
	}
	
	/**
	 * Same drawing as LocationPlay, but for a given index, without advancing mLogIndex or changing
	 * any mode.
	 */
	public void LocationNow(int Index )
	{
		double StartLat;
		double StartLngt;
		double EndLat ;
		double EndLngt;	
		
		// An Index at or past mLogIndexMax uses the segment Index-1 to Index, so Index must be at
		// least 1 in that case.
		if(Index < mGlobal.mLogIndexMax)
		{			
			StartLat = mGlobal.mLogArrLat[Index]/1000000.0;
			StartLngt = mGlobal.mLogArrLng[Index]/1000000.0; 
			
			EndLat = mGlobal.mLogArrLat[Index+1]/1000000.0;
			EndLngt = mGlobal.mLogArrLng[Index+1]/1000000.0;
		}
		else
		{			
			StartLat = mGlobal.mLogArrLat[Index-1]/1000000.0;
			StartLngt = mGlobal.mLogArrLng[Index-1]/1000000.0; 
			
			EndLat = mGlobal.mLogArrLat[Index]/1000000.0;
			EndLngt = mGlobal.mLogArrLng[Index]/1000000.0;
		}
		
		Location startingLocation = new Location("starting point");
		startingLocation.setLatitude(StartLat); 
		startingLocation.setLongitude(StartLngt);
	        
		Location endingLocation = new Location("ending point");
		endingLocation.setLatitude(EndLat);
		endingLocation.setLongitude(EndLngt);
	         
		float targetBearing = startingLocation.bearingTo(endingLocation);
			
		LatLng cur_Latlng = new LatLng(StartLat, StartLngt);
	    
	    // Remove Position key Icon.
		if (mMarker != null) {
			
	        mMarker.remove();
	    }
		
		// Remove Position key Icon.
		if (mMpaCircle != null) {
			
			mMpaCircle.remove();
	    }
		
		if (mGround != null) 
		{
			// Remove Position Icon.
	        mGround.remove();
	    }
		
	    if(mGlobal.mLogSetupMapIcon == 0)
		{
	        // Add Position key Icon.
	        mMarker = mMap.addMarker(new MarkerOptions()
	        							.position(cur_Latlng)
	        							.title(cur_Latlng.toString()));
	    }
	    else if(mGlobal.mLogSetupMapIcon == 1)
		{
				// Add Position key Icon.             
	        mMpaCircle = mMap.addCircle(new CircleOptions()
							         		.center(cur_Latlng)
							         		.radius(5)           		
							         		.zIndex(1)
							         		.strokeWidth(3)
							         		.strokeColor(Color.WHITE)
							         		.fillColor(Color.RED));       	           
		}
	    else if(mGlobal.mLogSetupMapIcon == 2)
		{
	    	mGroundOverlay = new GroundOverlayOptions()
	        .image(mImage)
	        .bearing(targetBearing)
	        .zIndex(1)
	        .position(cur_Latlng, 6f)
	        .transparency(0);

	    	mGround = mMap.addGroundOverlay(mGroundOverlay);
		}
	    	
	     if(mGlobal.mLogSetupMapLock == true)
         {        	        
         	// Move Google Map. 
         	mMap.moveCamera(CameraUpdateFactory.newLatLng(cur_Latlng));
         }
         
	     if(mGlobal.mLogSetupMapZoom == true)
         {
         	// Get Now Zoom Level
         	mGlobal.mLogSetupZommNow = mMap.getCameraPosition().zoom;
         	
         	// Move Zoom Google Map.
         	mMap.animateCamera(CameraUpdateFactory.zoomTo(mGlobal.mLogSetupZommNow));   
         }	    	
	}
	
	/**
	 * Adds a plain marker that is not stored in mMarker, so the Location methods never remove it.
	 */
	private void drawMarker(LatLng point){

		// Creating an instance of MarkerOptions
		MarkerOptions markerOptions = new MarkerOptions();

		// Setting latitude and longitude for the marker
		markerOptions.position(point);

		// Adding marker on the Google Map
		mMap.addMarker(markerOptions);
	}		

	/**
	 * Registered in onCreate, so taps reach this method and are ignored.
	 */
	@Override
	public void onMapClick(LatLng point) 
	{
	}
	
	/**
	 * Long presses are likewise received and ignored.
	 */
	@Override
	public void onMapLongClick(LatLng point) 
	{
	}
	
	@Override
    protected void onDestroy() 
    {
		super.onDestroy();
		// Stops the view's timer, then clears playback and key state in Globals so no key or play
		// state carries over to other screens.
		mView.mTimer.cancel();
				
		// Stop playback and reset key state
		mGlobal.mLogPlayMode= 0;			
		mGlobal.mKey = 0;
		mGlobal.mKeyPress = false;
	}	
}
