/*
 * Scans nearby Wi-Fi networks, lists them with signal, security and channel icons, and rates each
 * channel from 1 to 13 by how many networks overlap it. The start-up code, the swipe refresh and
 * the scan button each register a fresh WifiReceiver and then start a scan. The receiver fills
 * parallel arrays indexed by scan position plus a per-channel network count, and crear_lista then
 * rebuilds the list from them. analisis reads those arrays to work out overlap counts and
 * recommended channels, which are sent as intent extras to the graph screen and the per-network
 * detail screen. The escaneando flag lets only one result broadcast be processed per scan request.
 */
package wifi.optimizerpro.appsrlb;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class WIFIOptimizerProActivity extends AppCompatActivity {
	
    private WifiManager mainWifi;
	private WifiReceiver receiverWifi;
	private String[] canales_name;
	private String[] canales_info;
    private TextView mainText;
	private String[] overlap;
	private String WIFIConected;
	private String version;
	/**
	 * Per-channel rating from analisis: 2 for the least overlapped channels, 1 for one more than
	 * that minimum, 0 otherwise; index 0 is unused and stays 0.
	 */
	private int[] canales_recomendado=new int[14];
	/**
	 * Channel computed for each scan result, parallel to canales_name; values of 14 and above mark
	 * networks outside channels 1 to 13 and are skipped by the overlap code.
	 */
	private int[] canales_canal;
	/**
	 * Number of networks seen on each channel, indexed by channel number; the receiver replaces it
	 * with a 15-slot array, and only slots below 14 are ever incremented.
	 */
	private int[] canales=new int[14];
	/**
	 * Result count of the last scan; zero makes the graph button do nothing.
	 */
	private int total_wifi=0;
	private int[] canales_pot;
	private String[] canales_sec;
	/**
	 * List position of the last tapped network, sent to the detail screen.
	 */
	private int seleccion=0;
	private ImageButton Scan;
	/**
	 * Channel icons indexed by channel number; slot 0 doubles as the icon for networks outside
	 * channels 1 to 13.
	 */
	private final int[] dibu_canal=new int[14];
	/**
	 * Set to 1 when a scan is requested and cleared by the receiver, so only the first result
	 * broadcast per request is processed.
	 */
	private int escaneando=0;
	/**
	 * Set to 1 by the swipe refresh so crear_lista knows to stop the spinner.
	 */
	private int refresh = 0;
	private String canal_name;
    private String security;
    SwipeRefreshLayout mSwipeRefreshLayout;
	private AnimationDrawable animacion;
	/**
	 * Overlap count per channel from analisis: networks within four channels either side, not
	 * counting the analysed network.
	 */
	private int[] canales_resultado;
	/**
	 * Help flags: set when the help dialog is shown, passed once to the graph screen (ayuda1) or
	 * detail screen (ayuda2), then cleared.
	 */
	private boolean ayuda1=false;
	private boolean ayuda2=false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.main);
        
        RelativeLayout rl=(RelativeLayout)findViewById(R.id.widget32);
        rl.setBackgroundColor(Color.WHITE);
        
        canal_name=getString(R.string.canal);
        security=getString(R.string.security);
        
        // Channel number doubles as the index, so dibu_canal[6] is the icon for channel 6.
        dibu_canal[0]=R.drawable.ch0;
    	dibu_canal[1]=R.drawable.ch1;
    	dibu_canal[2]=R.drawable.ch2;
    	dibu_canal[3]=R.drawable.ch3;
    	dibu_canal[4]=R.drawable.ch4;
    	dibu_canal[5]=R.drawable.ch5;
    	dibu_canal[6]=R.drawable.ch6;
    	dibu_canal[7]=R.drawable.ch7;
    	dibu_canal[8]=R.drawable.ch8;
    	dibu_canal[9]=R.drawable.ch9;
    	dibu_canal[10]=R.drawable.ch10;
    	dibu_canal[11]=R.drawable.ch11;
    	dibu_canal[12]=R.drawable.ch12;
    	dibu_canal[13]=R.drawable.ch13;
    	
        Scan = (ImageButton)findViewById(R.id.bot_scan);
        
        mainText = (TextView) findViewById(R.id.text_main);
        
        mSwipeRefreshLayout =
                (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(
        		getResources().getColor(R.color.indigo_500),
        		getResources().getColor(R.color.red_500),
        		getResources().getColor(R.color.yellow_500),
        		getResources().getColor(R.color.green_500));
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshContent();
                    }
                });
        
        // Marks a scan as pending before the receiver is registered, so the first result broadcast
        // is accepted.
        escaneando=1;
        
        mainWifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
	    if(!mainWifi.isWifiEnabled()){
			mainWifi.setWifiEnabled(true);
			customToast("WIFI is ON now");
		}
	    
	    animacion = (AnimationDrawable) getResources().getDrawable(R.drawable.animation);
	    
	    Scan.setBackgroundDrawable(animacion);
	    animacion.start();
	    
        mainText.setText(R.string.scanning);
        
        // The connected SSID is read only here; later rescans keep comparing list entries against
        // this value.
        WIFIConected=getCurrentSsid(this);

        receiverWifi = new WifiReceiver();
        // Registration comes before startScan so the result broadcast cannot arrive before anyone
        // listens for it.
        registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        mainWifi.startScan();
        
 
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // n/a is the default when no version has been saved, so a first install normally compares
        // as a new version.
        String versionsaved = settings.getString("version", "n/a");
        
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback name when the package lookup fails; it still shows the help dialog if it
            // differs from the saved value.
            version = "00";
        }
        
        // Show the help dialog the first time a new version is run
        if (!version.equals(versionsaved)){
        	SharedPreferences.Editor edit = settings.edit();
        	edit.putString("version", version);
        	edit.apply();
        	Dialog dialogo1 = crearDialogoInfo1();
        	dialogo1.show();
        	// Both help flags are raised so the next graph and detail screens opened also get a
        	// help request.
        	ayuda1=true;
        	ayuda2=true;
        }
        
    }
    

    /**
     * Swipe-refresh counterpart of the scan button: flags the refresh, restarts the animation,
     * turns Wi-Fi on if needed, and swaps in a fresh receiver before starting a new scan.
     */
    private void refreshContent(){
    	
    	refresh=1;
    	
        escaneando=1;
        
        mainWifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
      
        Scan.setBackgroundDrawable(animacion);
        mainText.setText(R.string.scanning);
	    animacion.start();
        if(!mainWifi.isWifiEnabled()){
	    	mainWifi.setWifiEnabled(true);
	    	customToast("WIFI is ON now");
	    }
        
        // A receiver still waiting for an earlier scan is dropped before the field is replaced.
        try {
        	unregisterReceiver(receiverWifi);
        } catch (IllegalArgumentException e) {
        }
        receiverWifi = new WifiReceiver();
        registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        mainWifi.startScan();
    }
    
    @Override
    protected void onStart(){
    	super.onStart();
            
    }
    
	@Override
	protected void onStop(){
          super.onStop();
    }
    
    /**
     * Click target for the scan, info, more and graph buttons, dispatched by view id.
     */
    public void clickHandler(View src) {

    	switch (src.getId()) {
        case R.id.bot_scan:
            // Same sequence as refreshContent, except refresh stays 0, so no spinner is stopped
            // afterwards.
            escaneando=1;
            
            mainWifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
          
            Scan.setBackgroundDrawable(animacion);
            mainText.setText(R.string.scanning);
		    animacion.start();
	        if(!mainWifi.isWifiEnabled()){
		    	mainWifi.setWifiEnabled(true);
		    	customToast("WIFI is ON now");
		    }
	        
	        // A receiver still waiting for an earlier scan is dropped before the field is replaced.
	        try {
	        	unregisterReceiver(receiverWifi);
	        } catch (IllegalArgumentException e) {
	        }
	        receiverWifi = new WifiReceiver();
	        registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

	        mainWifi.startScan();
	        break;
        case R.id.button_info:
      		ayuda1=true;
        	ayuda2=true;
        	Dialog dialogo2 = crearDialogoInfo1();
        	dialogo2.show();
            break;
        
        case R.id.button_mas:
    	  Class<?> clazz1 = null;
          try {
            clazz1 = Class.forName("wifi.optimizerpro.appsrlb.dialogomas");
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          }
          Intent intent1 = new Intent(this, clazz1);
          startActivity(intent1);
          break;
        // Does nothing until a scan has returned at least one network.
        case R.id.button_grafica:
        	if (total_wifi!=0){             
	            Class<?> clazz2 = null;
	            try {
	              clazz2 = Class.forName("wifi.optimizerpro.appsrlb.grafica");
	            } catch (ClassNotFoundException e) {
	              e.printStackTrace();
	            }
	            Intent intent2 = new Intent(this, clazz2);
	            // Analyses with network 0 left out, so the overlap counts sent to the graph
	            // exclude the first scan result; the recommended ratings come from the same call.
	            this.analisis(0);
	            intent2.putExtra("Overlap WIFI", canales_resultado);
	            intent2.putExtra("Colores WIFI", canales_recomendado);
	            intent2.putExtra("Nombre WIFI", canales_name);
				intent2.putExtra("Level WIFI", canales_pot);
				intent2.putExtra("Canal WIFI", canales_canal);
				intent2.putExtra("Total WIFI", total_wifi);
				intent2.putExtra("Ayuda", ayuda1);
				// The help flag is sent only once; later opens get false.
				ayuda1=false;
	            startActivity(intent2);
        	}
            break;
        default:
        	break;
        }
      }
    
    /**
     * Shows the text in the custom_toast layout at the bottom of the screen, for the long
     * duration.
     */
    void customToast(String texto) {
       LayoutInflater inflater = getLayoutInflater();
       View layout = inflater.inflate(R.layout.custom_toast,
         (ViewGroup) findViewById(R.id.toast_layout_root));

       TextView text = (TextView) layout.findViewById(R.id.textToast);
       text.setText(texto);

       Toast toast = new Toast(getApplicationContext());
       toast.setGravity(Gravity.BOTTOM, 0, 0);
       toast.setDuration(Toast.LENGTH_LONG);
       toast.setView(layout);
       toast.show();
    }
    
	 // Counts overlapping networks per 2.4 GHz channel, leaving out the network at index i,
	 // and marks the least crowded channels as recommended
	 void analisis (int i)
	 {
		 int cont;
		 int canal=  canales_canal[i];
		 canales_resultado=new int[14];
		 overlap=new String[14];
	
	
	 // The analysed network is taken out of its channel's count while the sums are built, then
	 // added back; networks on channel 14 or above have no slot and are not adjusted.
	 if (canal<14)
		 canales[canal]=canales[canal]-1;

	 for (cont=0;cont<14;cont++)
		 canales_resultado[cont]=0;
	 // Each slot c sums canales over channels c-4 to c+4, clipped to 1 to 13. Example: with one
	 // other network on 6 and one on 11, slot 1 is 0, slot 2 is 1, slot 7 is 2 and slot 13 is 1.
	 canales_resultado[1]=(canales[1]+canales[2]+canales[3]+canales[4]+canales[5]);
	 canales_resultado[2]=(canales[1]+canales[2]+canales[3]+canales[4]+canales[5]+ canales[6]);
	 canales_resultado[3]=(canales[1]+canales[2]+canales[3]+canales[4]+canales[5]+canales[6]+canales[7]);

	 canales_resultado[4]=(canales[1]+canales[2]+canales[3]+canales[4]+canales[5]+canales[6]+canales[7]+canales[8]);
	 canales_resultado[5]=(canales[1]+canales[2]+canales[3]+canales[4]+canales[5]+canales[6]+canales[7]+canales[8]+canales[9]);
	 canales_resultado[6]=(canales[2]+canales[3]+canales[4]+canales[5]+canales[6]+canales[7]+canales[8]+canales[9]+canales[10]);

	 canales_resultado[7]=(canales[3]+canales[4]+canales[5]+canales[6]+canales[7]+canales[8]+canales[9]+canales[10]+canales[11]);				
	 canales_resultado[8]=(canales[12]+canales[4]+canales[5]+canales[6]+canales[7]+canales[8]+canales[9]+canales[10]+canales[11]);				
	 canales_resultado[9]=(canales[12]+canales[13]+canales[5]+canales[6]+canales[7]+canales[8]+canales[9]+canales[10]+canales[11]);				
	 canales_resultado[10]=(canales[12]+canales[13]+canales[6]+canales[7]+canales[8]+canales[9]+canales[10]+canales[11]);	
	 canales_resultado[11]=(canales[12]+canales[13]+canales[7]+canales[8]+canales[9]+canales[10]+canales[11]);
	 canales_resultado[12]=(canales[12]+canales[13]+canales[8]+canales[9]+canales[10]+canales[11]);
	 canales_resultado[13]=(canales[12]+canales[13]+canales[9]+canales[10]+canales[11]);		

	 
	 // Restores the count so canales again includes every scanned network.
	 if (canal<14)
		 canales[canal]=canales[canal]+1;
	 
	 // 1000 is just a starting value above any real count; the first loop lowers it to the minimum
	 // of slots 1 to 13.
	 int menor=1000;

	 canales_recomendado=new int[14];
	 canales_recomendado[0]=0;
		for(cont=1;cont<14;cont++){
			if(canales_resultado[cont]<=menor){
				menor=canales_resultado[cont];
				
			}
			canales_recomendado[cont]=0;
		}
		// Continuing the example, channel 1 (0) gets 2, channels 2 to 6 and 11 to 13 (1 each) get
		// 1, and channels 7 to 10 (2 each) get 0.
		for(cont=1;cont<14;cont++){
			
		if(canales_resultado[cont]== menor){
			canales_recomendado[cont]=2;			
			}
		else
			if(canales_resultado[cont]==menor+1){
				canales_recomendado[cont]=1;
			}			
		
			
			}
		// overlap[0] is a heading with the network name and its channel; slots 1 to 13 each hold
		// one text line with that channel's overlap count.
		overlap[0]=canales_name[i]+"\n"+ getString(R.string.canal_act)+ canal;
		for (cont=1;cont<14;cont++)
		     overlap[cont]=getString(R.string.Overlap) + " "+cont+ ": " + canales_resultado[cont];
		 }
	
	
    /**
     * Stops the swipe spinner if this scan came from a refresh, then binds a new adapter over the
     * freshly built arrays and sends a tapped row to the detail screen.
     */
    private void crear_lista() {
    	
    	if (refresh==1){
    	
	    	refresh=0;
	    	mSwipeRefreshLayout.setRefreshing(false);
    	}
    	
    	final ListView lista=(ListView)findViewById(R.id.lista);
		// A new adapter is needed each time because the receiver replaces canales_name with a new
		// array rather than refilling the old one.
		lista.setAdapter(new IconicAdapterselect());

		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pariente, View view,
                                            int posicion, long id) {
            	seleccion = posicion;
            	try {
                	   // Drops any receiver still waiting for a scan; the exception is ignored
                	   // because the receiver normally unregisters itself after handling its
                	   // broadcast.
                	   unregisterReceiver(receiverWifi);
                	} catch (IllegalArgumentException e) {
                	}
            	try {
                    Class<?> clazz3 = null;
                  
                    clazz3 = Class.forName("wifi.optimizerpro.appsrlb.wifi_2");
                    Intent intent3 = new Intent(
                      WIFIOptimizerProActivity.this, clazz3);
            	intent3.putExtra("Nombre WIFI",canales_name[posicion]);
        			intent3.putExtra("Level WIFI",canales_pot[posicion]);
        			intent3.putExtra("Security WIFI",canales_sec[posicion]);
        			intent3.putExtra("Canal WIFI", canales_canal[posicion]);
        			intent3.putExtra("Info WIFI", canales_info[posicion]);
        			intent3.putExtra("Ayuda", ayuda2);
        			ayuda2=false;
        			
        			// WIFIConected is null when Wi-Fi was not connected at start-up, and then
        			// every entry is marked as not connected.
        			if (WIFIConected!=null){
        				if (WIFIConected.equalsIgnoreCase(canales_name[posicion])){
        					intent3.putExtra("Conectado WIFI", true);
        				}
        				else{
        					intent3.putExtra("Conectado WIFI", false);
    					}
        			}
        			else{
        				intent3.putExtra("Conectado WIFI", false);
        			}
        					
        			// Overlap data is sent only for channels 1 to 13; for other bands the detail
        			// screen gets no overlap, recommendation, channel list or selection extras.
        			if (canales_canal[posicion]<14){
            			// Leaves out the tapped network so that its own presence does not count as
            			// overlap.
            			analisis(posicion);
		            	intent3.putExtra("Overlap WIFI", overlap);
		            	intent3.putExtra("Canales_rec WIFI", canales_recomendado);
		            	intent3.putExtra("Canales_canal WIFI", canales_canal);
		            	intent3.putExtra("Seleccion WIFI", seleccion);	
	            	}
	         
                    startActivity(intent3);
                  } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                  }
            }
        });
    }

	
	@Override
	public void onDestroy(){
		
		// The receiver may already have unregistered itself after a scan, so the resulting
		// exception is swallowed.
		if(receiverWifi != null){
			try {
            		unregisterReceiver(receiverWifi);
        		} 
			catch (IllegalArgumentException e) {
        		}
		}
		super.onDestroy();
	}
	
	
	
    /**
     * Returns the SSID of the connected Wi-Fi network, or null when Wi-Fi is not connected or
     * reports no SSID.
     */
    private static String getCurrentSsid(Context context) {
        String ssid = null;
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                // Android quotes a UTF-8 SSID, while ScanResult.SSID has no quotes.
                ssid = connectionInfo.getSSID().replaceAll("^\"(.*)\"$", "$1");
            }
        }
        return ssid;
    }
    
    

    /**
     * Builds one list row per scan result from the parallel arrays; each call inflates a new row
     * rather than reusing convertView.
     */
    class IconicAdapterselect extends ArrayAdapter {
    	IconicAdapterselect() {
          super(WIFIOptimizerProActivity.this, R.layout.rowselect, canales_name);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           LayoutInflater inflater = getLayoutInflater();
           @SuppressWarnings("ConstantConditions") View row = inflater.inflate(R.layout.rowselect,
           parent, false);   
           row.setBackgroundResource(R.drawable.listview_selector_odd);
           TextView label= (TextView) row.findViewById(R.id.label);
           // The connected network is shown in bold italic, matched by SSID ignoring case.
           if (WIFIConected != null) {
	           if (WIFIConected.equalsIgnoreCase(canales_name[position])){
	    	   	   label.setTypeface(null, Typeface.BOLD_ITALIC);
	           }
	        }
           label.setText(canales_name[position]);
           ImageView icon = (ImageView) row.findViewById(R.id.icon);
           ImageView seg = (ImageView) row.findViewById(R.id.seguridad);
           ImageView reloj = (ImageView) row.findViewById(R.id.reloj);
           icon.setImageResource(R.drawable.wifi);
           
           // Signal level in dBm picks one of five icons by the thresholds -40, -60, -70 and -80;
           // for example, -65 falls through to reloj3.
           if(canales_pot[position]>-40){
        	   reloj.setImageResource(R.drawable.reloj1);
           }
           else if (canales_pot[position]>-60){
        	reloj.setImageResource(R.drawable.reloj2);   
           }
           else if (canales_pot[position]>-70){
           	reloj.setImageResource(R.drawable.reloj3);   
           }
           else if (canales_pot[position]>-80){
              reloj.setImageResource(R.drawable.reloj4);   
           }
           else {
           	reloj.setImageResource(R.drawable.reloj5);  
           }
           	           
           // WPA2 is tested before WPA because a WPA2 capability string also contains WPA.
           if (canales_sec[position].contains("WPA2")){
        		 seg.setImageResource(R.drawable.lock3);
        	 }
        	 else if (canales_sec[position].contains("WPA")){
        		seg.setImageResource(R.drawable.lock2);
        	 }
        	 else if (canales_sec[position].contains("WEP")){
        		seg.setImageResource(R.drawable.lock1);
        	 }
        	 else{
        		seg.setImageResource(R.drawable.lockfree);
        	 }	                                        
           
           // Channels outside 1 to 13 would be out of range for dibu_canal, so they use the
           // generic slot 0 icon.
           if (canales_canal[position]<14){
        	  icon.setImageResource(dibu_canal[canales_canal[position]]);
        	   }
           else{
        	   icon.setImageResource(dibu_canal[0]);
           }
           
           return(row);
        }
      }

    /**
     * Builds, without showing, the help dialog from the info1 layout; OK just closes it.
     */
    private Dialog crearDialogoInfo1() 
    {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressWarnings("ConstantConditions") View v = inflater.inflate(R.layout.info1, null);
        builder.setView(v);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        return builder.create();
    
    }
    /**
     * Handles one scan-results broadcast per request and then unregisters itself; the activity
     * registers a new instance before each scan.
     */
    class WifiReceiver extends BroadcastReceiver{
    	@Override
    	public void onReceive(Context c, Intent intent){
    		int canal_nuevo=0;
    		int cont;
    		// Broadcasts that arrive after the pending scan was already handled are ignored.
    		if (escaneando == 1){
    			escaneando=0;
    			List<ScanResult> wifiList = mainWifi.getScanResults();
    			int size = wifiList.size();
    			// Set even when zero, which disables the graph button until a scan finds networks.
    			total_wifi=size;
    			mainText.setText(getString(R.string.scanend) + " " + size);
    		
    			animacion.stop();
    			Scan.setBackgroundResource(R.drawable.wifi);
    			
    			if (size > 0){
    				// Fifteen slots are allocated, but only indices below 14 are written.
    				canales= new int[15];
    				for (cont=0;cont<15;cont++)
    				  canales[cont]=0;
    			
    			// All five arrays share the scan result's index, so list position i maps to entry
    			// i in each.
    			canales_name = new String[size];
    		    canales_sec = new String[size];
    		    canales_info = new String[size];
    		    canales_canal = new int[size];
    			canales_pot = new int[size];

    			
    			for(int i = 0; i < size; i++){
    			 	// 2.4 GHz channel number derived from the frequency
    			 	int canal = (wifiList.get(i).frequency-2412)/5 + 1;
    	    			// Channel 1 is 2412 MHz and each step is 5 MHz, so 2437 gives 6; channel
    	    			// 14 at 2484 gives 15 and 5 GHz frequencies give much larger values, so
    	    			// neither is counted.
    	    			if (canal<14){
    			    	  canales[canal] = canales[canal] + 1;
    	    			}
    	    		    else{
    	    		      // Keeps the raw frequency for the info text of a network outside
    	    		      // channels 1 to 13.
    	    		      canal_nuevo=wifiList.get(i).frequency;
    	    			}  
    			    		    			        			    
    			    canales_name[i] = wifiList.get(i).SSID;
    			    canales_sec[i] = wifiList.get(i).capabilities;
    			    // The computed value is stored even when it is 14 or more; each reader checks
    			    // it against 14 before using it as an index.
    			    canales_canal[i] = canal;
    			    canales_pot[i] = wifiList.get(i).level;
    			      		      
    		      
    				if (canal<14){
    				canales_info[i] = "SSID: "+wifiList.get(i).SSID+" \n"+
    				"BSSID: "+wifiList.get(i).BSSID+" \n"+
    				security+wifiList.get(i).capabilities+" \n"
    				+canal_name + " " + canal + "\n";
    				}
    				else{
    					canales_info[i] = "SSID: "+wifiList.get(i).SSID+" \n"+
    		    				"BSSID: "+wifiList.get(i).BSSID+" \n"+
    		    				security+wifiList.get(i).capabilities+" \n"
    		    				+canal_name + " " + canal_nuevo + "HZ" + "\n";
    				}
    			}
  				crear_lista();
    			}
    			else{
    				// When nothing is found, the previous list and arrays are left as they were.
    				customToast("No WIFI Networks Detected");
    			}
    			try {
                	   // Unregistering here makes each receiver handle a single scan; the catch
                	   // keeps a repeated unregister from throwing.
                	   unregisterReceiver(receiverWifi);
                   } catch (IllegalArgumentException e) {
	                }
    		}
    	}
    	
    }
}
