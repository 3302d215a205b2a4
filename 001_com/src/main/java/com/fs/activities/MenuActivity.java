/*
 * Main menu screen shown after login, or a redirect to the login screen when no user is set. Menu
 * entries are built according to the user's type, and each entry carries a MenuType that the row
 * click switches on to start the matching screen. The Location entry loads companies and then
 * vehicle groups on background threads. It skips a chooser screen whenever exactly one company or
 * one group comes back, and passes selections through static fields of the next activities. The
 * unread message count is loaded once into a static field shared with BaseActivity, and the back
 * key asks for logout instead of leaving.
 */
package com.fs.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fm.jsonconnector.JSONConnectionException;
import com.fm.jsonconnector.JSONConnector;
import com.fm.jsonconnector.JSONResponse;
import com.renvanix.baseclienttest.FTPClientServer;
import com.renvanix.baseclienttest.SendingEventArgs;
import com.renvanix.db.Messages;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;
import com.renvanix.menu.MenuAdapter;
import com.renvanix.menu.MenuBean;
import com.renvanix.mobileLocation.Company;
import com.renvanix.mobileLocation.CompanyRowBean;
import com.renvanix.mobileLocation.VehicalGroupRowBean;
import com.renvanix.mobileLocation.VehicleGroup;
import com.renvanix.navigation.BrilabexApi2;
import com.renvanix.threads.ManagedThread;
import com.renvanix.widgets.MsgBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends BaseActivity {
	public enum MenuType {
		Orders, Chat, Documents, Navigation, ECard, Location, EcoDriving, Settings, Files
	};
	public enum VisibleFor{
		Drivers, Dispatcher, All, None
	};
	
	
	
	MenuAdapter adapter; 
	List<MenuBean> menuList = new ArrayList<MenuBean>();


	/**
	 * Starts a launcher activity of another installed app by explicit component, passing
	 * "silentmode" as the "cmdline" extra; startActivity throws if that app is absent.
	 */
	private void launchMM(){ 
		  Intent i = new Intent(); 
		  i.addCategory("android.intent.category.LAUNCHER"); 
		  i.setComponent(new ComponentName("com.imagis.mapamap", 
		    "mm.android.LauncherActivity")); 
		  i.putExtra("cmdline", "silentmode"); 
		  startActivity(i); 
		 } 	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs the managed default exception handler on the UI thread before any other setup.
		ManagedThread.setDefaultExcHandler(Thread.currentThread());
		
		// Without a logged-in user, the login screen is started in a fresh task and the menu
		// layout is never set, so no other field here is initialised.
		if(Config.currentUser == null){
        	Intent intent = new Intent(Config.appContext, LoginActivity.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);
        }else{
			setContentView(R.layout.activity_menu);
			
			ActionBar actionBar = getActionBar(); 
			actionBar.setDisplayHomeAsUpEnabled(true);
				
			try {		
					// Each AddItemMenu call may drop its entry depending on the user type, and one
					// failing call skips the remaining ones because they share this try block.
					AddItemMenu(getString(R.string.routes), R.drawable.zlecenia_7a, MenuType.Orders, VisibleFor.All); 
					AddItemMenu(getString(R.string.chat), R.drawable.czat13a, MenuType.Chat, VisibleFor.All);
					AddItemMenu(getString(R.string.navigation), R.drawable.nawiguj_2a, MenuType.Navigation, VisibleFor.All);			
					AddItemMenu(getString(R.string.documents), R.drawable.dokumenty, MenuType.Documents, VisibleFor.All);
					AddItemMenu(getString(R.string.action_settings), R.drawable.ustawienia_2a, MenuType.Settings, VisibleFor.All);
				
			} catch (Exception e) {
				Exceptions.ToLog(this,e);
			}
			adapter = new MenuAdapter(MenuActivity.this, R.layout.menu_row, menuList);
			ListView listView = (ListView) findViewById(R.id.listView_menu);        
			// set our adapter
			adapter.setNotifyOnChange(true);
			listView.setPadding(20, 0, 20, 0);		
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(
						new AdapterView.OnItemClickListener() 
						{ 
							@Override
							public void onItemClick(AdapterView parent, View view, int position, long id) 
							{	
								
								// The row's tag is cast to MenuType, so the adapter's row views
								// must carry that tag or this cast fails.
								MenuType menuType = (MenuType) view.getTag();
								switch (menuType) {
									case Orders:
										Intent routeIntent = new Intent(MenuActivity.this.getBaseContext(), RouteTransportActivity.class);	
										MenuActivity.this.startActivity(routeIntent);
										break;
									case ECard:
										Intent vehicleIntent = new Intent(MenuActivity.this.getBaseContext(), VehicleActivity2.class);										
										MenuActivity.this.startActivity(vehicleIntent);
										break;
									case Settings:
										Intent settingsIntent = new Intent(MenuActivity.this.getBaseContext(), SettingsFragmentActivity.class);										
										MenuActivity.this.startActivity(settingsIntent);
										break;	
									case Location:
										// Network calls must stay off the UI thread, so the
										// company lookup runs on a ManagedThread and only the
										// screen change is posted back.
										Thread th = new ManagedThread(new Runnable() {							
											public void run() {
												runService();			
											}
											private void runService(){								
												JSONResponse companyResponse = null;
													JSONConnector jsonConnector = new JSONConnector();
													companyResponse = jsonConnector.getFirms();
												
												final List<CompanyRowBean> companyList = new ArrayList<CompanyRowBean>(); 
												if(companyResponse != null && companyResponse.success){
													JSONArray jsonArrayCompany = companyResponse.getArray();	
													for(int i=0; i<jsonArrayCompany.length(); i++){
														JSONObject jsonObjectCompany;
														try {
															// A malformed element throws JSONException, which
															// skips just that company and keeps the rest.
															jsonObjectCompany = jsonArrayCompany.getJSONObject(i);
															Company company = new Company(Integer.valueOf(jsonObjectCompany.getString("firmId")), jsonObjectCompany.getString("firmShortName"));	
															companyList.add(new CompanyRowBean(company));
															
														} catch (JSONException e) {														
														}
														
													}
												}else if(companyResponse == null || ( companyResponse.jsonExc != null && companyResponse.jsonExc instanceof JSONConnectionException) ){
													Helper.showToastAsync(getString(R.string.connectionError));
												}
												// Sorting uses CompanyRowBean's natural order, so
												// the chooser shows companies in that order.
												Collections.sort(companyList);
												// With exactly one company the chooser is skipped:
												// it is stored as the filter company and its groups
												// are fetched on a further thread. Zero or two or
												// more companies, including the empty list after an
												// error, go to ChooseFirmActivity.
												if(companyResponse != null && companyResponse.success && companyList != null &&  companyList.size() == 1){
													FilteringVehiclesActivity.company = ((CompanyRowBean)companyList.get(0)).company;
													
													// Load the vehicle groups of the only company
													Thread thread = new ManagedThread(new Runnable() {
														
														@Override
														public void run() {
															MenuActivity.this.getGroup(companyList);
														}
													});
													thread.setName("getGroupInLoginTH");
													thread.start();
													
												}
												else{
													// startActivity must be called from the UI thread
													// here, so it is posted through the currently
													// visible activity.
													Config.getVisibleActivity().runOnUiThread(new Runnable() {							
														public void run() {
															ChooseFirmActivity.setCompanyList(companyList);		
															Intent intent = new Intent(Config.getVisibleActivity(), ChooseFirmActivity.class);
															MenuActivity.this.startActivity(intent);				
														}
													});
												}		
											}
										});
										th.start();
										break;
									case Navigation:											
										try {
											// Any exception from showing the navigation screen is
											// logged, and a toast is posted to the UI thread.
											BrilabexApi2.getInstance().Show(false);
										} catch (Exception e) {
											Exceptions.ToLog(this,e);
											MenuActivity.this.runOnUiThread(new Runnable() {							
												public void run() {
													Helper.showToast(Config.getVisibleActivity(), Config.getVisibleActivity().getString(R.string.noBrilabex) );
												}
											});
											
										}										
										break;
									// Files has no action, and EcoDriving, ECard and Location are
									// never added to menuList by onCreate.
									case Files:
										break;
									case Documents:
										Intent documentsIntent = new Intent(MenuActivity.this.getBaseContext(), DocumentsActivity.class);										
										MenuActivity.this.startActivity(documentsIntent);
										break;
									case EcoDriving:
										Intent ecoDrivingIntent = new Intent(MenuActivity.this.getBaseContext(), EcoDrivingActivity.class);										
										MenuActivity.this.startActivity(ecoDrivingIntent);
										break;
									case Chat:
										Intent intent = new Intent(MenuActivity.this.getBaseContext(), ChatActivity.class);										
										MenuActivity.this.startActivity(intent);
										break;
								}
								
							} }); 	
			// Runs after the adapter exists because the background load refreshes it.
			getUnreadCountmessages();
        }
	}
    /**
     * The value -1 in countOfUnreadedMsg means "not loaded yet", so the database query runs at
     * most once until something resets that shared field. The thread reads Config.currentUser.id
     * and then refreshes the adapter on the visible activity's UI thread so the rows can show the
     * new count.
     */
    void getUnreadCountmessages(){
    	if(BaseActivity.countOfUnreadedMsg == -1){
    		Thread getUnreadmsgCountT = new Thread(new Runnable() {
	   			@Override
				public void run() {
					countOfUnreadedMsg = Messages.getCountOfUnreadedMsgFoActiveUser(Config.currentUser.id);
		   			Config.getVisibleActivity().runOnUiThread(new Runnable() {							
	   					public void run() {
	   						adapter.notifyDataSetChanged();
	   					}
	   				});    					
				}}, "Liczba nieprzeczytanych wiadomosci w gl\u00f3wnym menu");   			
	   		getUnreadmsgCountT.start();
    	}
    }
	 /**
	  * Filters an entry by the current user's type before adding it. With typ "D", Drivers entries
	  * are dropped; with typ "K", Dispatcher entries are dropped; None entries are dropped for any
	  * non-null typ; All entries are always kept. When typ is null no filter applies, so even None
	  * entries are added.
	  */
	 void AddItemMenu(String title, int imageId, MenuType menuType, VisibleFor visibleFor){
		if(Config.currentUser.typ != null){
			switch (visibleFor) {
			case Drivers:
				if(Config.currentUser.typ.equals("D")) return;
				break;
			case Dispatcher:
				if(Config.currentUser.typ.equals("K")) return;
				break;
			case None:
				return;
				
			}
		}
		
		menuList.add(new MenuBean(title, imageId, menuType, visibleFor));			
	}
	 /**
	  * Runs on a background thread and fetches groups only when a filter company is set; otherwise
	  * the response stays null and the connection-error branch below returns early.
	  */
	 void getGroup(final List<CompanyRowBean> companyList){
			JSONResponse vehicleGroupResponse = null;
			if(FilteringVehiclesActivity.company != null){
					JSONConnector jsonConnector = new JSONConnector();
					vehicleGroupResponse = jsonConnector.getGroup(FilteringVehiclesActivity.company.id);			
								
			}
			
			final List<VehicalGroupRowBean> vehicalGroupList = new ArrayList<VehicalGroupRowBean>();	
			if(vehicleGroupResponse != null && vehicleGroupResponse.success){
				JSONArray jsonArrayVehicleGroup = vehicleGroupResponse.getArray();	
				// Each element needs string "groupId" and "groupName" values; a JSONException
				// skips only that element.
				for(int i=0; i<jsonArrayVehicleGroup.length(); i++){
					JSONObject jsonObjectCompany;
					try {
						jsonObjectCompany = jsonArrayVehicleGroup.getJSONObject(i);
						VehicleGroup vehicleGroup = new VehicleGroup(Integer.valueOf(jsonObjectCompany.getString("groupId")), jsonObjectCompany.getString("groupName"));	
						vehicalGroupList.add(new VehicalGroupRowBean(vehicleGroup));
						
					} catch (JSONException e) {														
					}
					
				}
			}else if(vehicleGroupResponse == null || ( vehicleGroupResponse.jsonExc != null && vehicleGroupResponse.jsonExc instanceof JSONConnectionException) ){
				Helper.showToastAsync(getString(R.string.connectionError));
				return;
			}
			// The chooser list is set on every path that gets this far, so
			// ChooseVehicleGroupActivity sees the latest groups, even an empty list.
			ChooseVehicleGroupActivity.setVehicalGroupList(vehicalGroupList);
			// Exactly one group is stored as the filter group and opens LocationActivity directly.
			// Zero or several groups open the chooser, started straight from this background
			// thread.
			if(vehicleGroupResponse != null && vehicleGroupResponse.success && vehicalGroupList != null &&  vehicalGroupList.size() == 1){
				FilteringVehiclesActivity.vehicleGroup = ((VehicalGroupRowBean)vehicalGroupList.get(0)).vehicleGroup;				
				Config.getVisibleActivity().runOnUiThread(new Runnable() {							
					
					public void run() {
						Intent intent = new Intent(Config.getVisibleActivity(), LocationActivity.class);
						MenuActivity.this.startActivity(intent);
					}
				});				
			}
			else{
				Intent intent = new Intent(Config.getVisibleActivity(), ChooseVehicleGroupActivity.class);
				startActivity(intent);				
			}			
		}
	 
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow routes through onBackPressed, which shows the logout dialog, and then
            // the call continues into the base handler.
            case android.R.id.home:
            	this.onBackPressed();            	
        }
        return(super.onOptionsItemSelected(item));
    }

	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
	    super.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * Returns the DATA column of the first row the content resolver gives for the URI.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = getContentResolver().query(contentUri, null, null, null,
				null);
		cursor.moveToFirst();
		int idx = cursor
				.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		return cursor.getString(idx);
	}
	
	/**
	 * Opens a system chooser for any image with request code 1; onActivityResult only passes the
	 * result to the base class.
	 */
	protected void uploadTest() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Choose Picture"),1);
	}
	private void photoTest(){
		Intent photoIntent = new Intent(MenuActivity.this.getBaseContext(), PhotoActivity.class);		
		MenuActivity.this.startActivity(photoIntent);
		
	}
	/**
	 * Starts an asynchronous download of "test3.jpg" through the client from Create_2, with this
	 * activity passed to the call.
	 */
	protected void downloadTest(){
		FTPClientServer client = FTPClientServer.Create_2();
		client.DownloadFileAsync(this, "test3.jpg");
	}
	
	/**
	 * Looks up progressBar1 in the current layout on each call and sets its value.
	 */
	public void progress(int value){
		ProgressBar progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setProgress(value);
		
	}
	/**
	 * Shows the file name and event message from the finished transfer in a message box.
	 */
	public void finishUpload(SendingEventArgs e){
		MsgBox msgBox = MsgBox.makeText(this, getString(R.string.sendingEnd), e.FileName + ": " + e.EventMsg);
		msgBox.show();
		
	}
	
	
	
	 
	/**
	 * Logs the first parameter twice and sleeps 1000 + param × 10 ms after each log, so "20" gives
	 * two waits of 1200 ms. A non-numeric parameter throws NumberFormatException.
	 */
	class TestTask extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			for(int i=0 ; i< 2; i++){
				Log.d("OUTPUT","Test " + params[0]);
				try {
					Thread.sleep(1000 + Integer.parseInt(params[0])*10);
				} catch (InterruptedException e) {					
				}
			}
			
			return null;
		}
		
		
	}
	/**
	 * Static so other activities can ask for logout with the same dialog. OK ends the session,
	 * returns to LoginActivity with CLEAR_TOP and clears the shared static dialog and
	 * LocationActivity instance references; Cancel clears only the dialog reference.
	 */
	public static void logout(final Activity activity) {		
		MsgBox msgBox = MsgBox.makeText(activity, activity.getString(R.string.logout), activity.getString(R.string.acceptLogout));
		msgBox.setPositiveButton(activity.getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {					
			public void onClick(DialogInterface dialog, int which) {
				BaseActivity.logout();				
				Intent intent = new Intent(Config.getVisibleActivity(), LoginActivity.class);
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				MenuActivity.msgBoxStatic = null;
				LocationActivity.LocationActivity_2 = null;
			}
		});
		
		msgBox.setNegativeButton(activity.getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {					
			public void onClick(DialogInterface dialog, int which) {
				MenuActivity.msgBoxStatic = null;
			}
		});
		msgBox.show();		
	}	
	
    @Override
    public void onBackPressed() {
    	// Back never leaves the menu directly; it always goes through the logout confirmation.
    	logout(this);
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_menu, menu);
		// Returning true makes the inflated options menu visible.
		return true;
	}
}
