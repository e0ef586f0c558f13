/*
 * Shows the details of one Wi-Fi network whose name, signal level, security text and channel data
 * arrive as intent extras, and keeps its signal gauge live. onCreate rates three things: channel
 * congestion (0, 1 or 3), signal strength (0 to 4) and security (0 to 3). It adds the three into a
 * 0–10 score whose drawable is shown on the score button. A registered WifiReceiver then re-reads
 * scan results after each scan and starts the next one, so the gauge, its min/max labels and the
 * score keep updating until onDestroy unregisters the receiver. clickHandler opens the channel
 * list, the info dialog or the score breakdown; choosing a channel from the list may offer to open
 * the gateway's address in a browser.
 */
package wifi.optimizerpro.appsrlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.codeandmagic.android.gauge.GaugeView;

public class wifi_2 extends Activity {
	
	/**
	 * Obtained in onCreate and reused by the receiver both to read results and to request each
	 * next scan.
	 */
	private WifiManager mainWifi2;
	private WifiReceiver receiverWifi;
	private GaugeView mGaugeView1;
	private TextView mGaugeCurrent;
	private TextView mGaugeMin;
	private TextView mGaugeMax;
    /**
     * Maps a selection index to a channel number; only filled when the network is on a channel
     * below 14.
     */
    private int[] canales_canal;
    /**
     * Rating per index: 2 is green, 1 is yellow and any other value is red. For a 2.4 GHz network
     * it is replaced by the array from the extras, and the adapter reads it by list row position.
     */
    private int[] canales_rec = new int[14];
    private int canal;
    /**
     * Row labels for the channel list dialog; row 0 is styled as a header by IconicAdapter.
     */
    private String [] overlap;
    /**
     * Stays empty unless the network is connected; OpenScreenDialog uses emptiness to choose
     * between the plain channel advice and the router dialog.
     */
    private String gateway = "";
	private String WIFIName;	
	private StringBuilder WIFIInfo;
	/**
	 * Index into canales_canal giving the selected network's channel, e.g.
	 * canales_rec[canales_canal[seleccion]].
	 */
	private int seleccion = 0;
	/**
	 * Lowest and highest dBm levels seen so far; both start at the level passed in, so the first
	 * scan can only widen the range.
	 */
	private int gaugemin = 0;
	private int gaugemax = 0;
	private ImageButton WifiPoint;
	/**
	 * Sum of the three ratings below, from 0 (3 zeros) up to 10 (3 + 4 + 3), used as an index into
	 * dibu_wifipoint.
	 */
	private int wifipoint = 0;
	private int wifipoint_canal = 0;
    private int wifipoint_potencia = 0;
    private int wifipoint_seguridad = 0;
    /**
     * Only indexes 0 to 10 are filled in onCreate, which covers every reachable sum of the
     * ratings; the single ratings also index it to pick their own icons.
     */
    private final int[] dibu_wifipoint = new int[14];
    /**
     * Indexed by the signal rating 0–4, from weakest to strongest.
     */
    private String[] colores = {"#E7202B", "#E86F21", "#E86F21", "#E8E721", "#1BCA21"};
	    
    /**
     * Builds the whole screen from the intent extras; the extras bundle and its string entries are
     * dereferenced without checks, so the launching screen must supply them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);   
        
        Drawable verde2 = getResources().getDrawable(R.drawable.green2);
        Drawable rojo2 = getResources().getDrawable(R.drawable.red2);
        Drawable amarillo2 = getResources().getDrawable(R.drawable.amarillo2);
        Drawable lockfree = getResources().getDrawable(R.drawable.lockfree);
        Drawable lock1 = getResources().getDrawable(R.drawable.lock1);
        Drawable lock2 = getResources().getDrawable(R.drawable.lock2);
        Drawable lock3 = getResources().getDrawable(R.drawable.lock3);
        dibu_wifipoint[0] = R.drawable.wifipoint;
        dibu_wifipoint[1] = R.drawable.wifipoint1;
        dibu_wifipoint[2] = R.drawable.wifipoint2;
        dibu_wifipoint[3] = R.drawable.wifipoint3;
        dibu_wifipoint[4] = R.drawable.wifipoint4;
        dibu_wifipoint[5] = R.drawable.wifipoint5;
        dibu_wifipoint[6] = R.drawable.wifipoint6;
        dibu_wifipoint[7] = R.drawable.wifipoint7;
        dibu_wifipoint[8] = R.drawable.wifipoint8;
        dibu_wifipoint[9] = R.drawable.wifipoint9;
        dibu_wifipoint[10] = R.drawable.wifipoint10;
                
        Button info = (Button) findViewById(R.id.Info);    
        Button overlap1 = (Button) findViewById(R.id.overlap);
        WifiPoint = (ImageButton) findViewById(R.id.wifipoints);
        
        Bundle bundle= this.getIntent().getExtras();
        int gaugevalue = bundle.getInt("Level WIFI");
        WIFIInfo = new StringBuilder(bundle.getString("Info WIFI"));
        String sec_wifi = bundle.getString("Security WIFI");   
        Boolean ayuda = bundle.getBoolean("Ayuda");   
        
        TextView nombreWIFI = (TextView) findViewById (R.id.textWIFI);
        WIFIName = bundle.getString("Nombre WIFI");
        //Si el wifi está conectado
        if (bundle.getBoolean("Conectado WIFI")) {
        	// Connected networks also get local IP, gateway and the gateway's MAC appended to the
        	// info text, which crearDialogoInfo later shows.
        	nombreWIFI.setText(WIFIName + "\n" + getIP());  
            WifiManager wifis = (WifiManager) super.getSystemService(WIFI_SERVICE);
            DhcpInfo dhcp = wifis.getDhcpInfo();
            // DhcpInfo stores the gateway as an int with the first octet in the low byte, so
            // intToIpString reads bytes from low to high.
            gateway = this.intToIpString(dhcp.gateway);
            WIFIInfo.append("\nLocal IP: " + getIP());
            WIFIInfo.append("\nGateway : " + gateway);
            WIFIInfo.append("\nGateway MAC : " + getMacFromArpCache(gateway));       	
        } else {
        	nombreWIFI.setText(WIFIName);
        }  
        //WifiPoint default variables
        wifipoint = 0;
        wifipoint_canal = 0;
        wifipoint_potencia = 0;
        wifipoint_seguridad = 0;
        
        // Channels 1–13 are treated as 2.4 GHz and get a congestion rating; anything from 14 up is
        // shown as 5 GHz and rated best (3) without checks.
        canal = bundle.getInt("Canal WIFI");   
        if (canal < 14) {
        	overlap = bundle.getStringArray("Overlap WIFI");
            canales_rec = bundle.getIntArray("Canales_rec WIFI");
            canales_canal = bundle.getIntArray("Canales_canal WIFI");
            seleccion = bundle.getInt("Seleccion WIFI");			
		    // The rating of the selected network's own channel decides the button colour: green
		    // gives 3 points, yellow 1 and red 0, so 2 is never used for channel.
		    if (canales_rec[canales_canal[seleccion]] == 2) {
		        overlap1.setCompoundDrawablesWithIntrinsicBounds(null, verde2, null, null);
		        wifipoint_canal = 3;
		    }
		    else if (canales_rec[canales_canal[seleccion]] == 1) {
		        overlap1.setCompoundDrawablesWithIntrinsicBounds(null, amarillo2, null, null); 
		        wifipoint_canal = 1;
		    } else {
		        overlap1.setCompoundDrawablesWithIntrinsicBounds(null, rojo2, null, null);
		        wifipoint_canal = 0;
			}
		    overlap1.setText(getString(R.string.canal) + canal);
        } else {
        	overlap1.setCompoundDrawablesWithIntrinsicBounds(null, verde2, null, null);
        	overlap1.setText("5GHz Band");
        	wifipoint_canal = 3;
        }
              
        // Maps dBm to a 0–4 rating; e.g. -65 is not above -60 but is above -70, so it rates 2 and
        // the labels use colores[2].
        if (gaugevalue > -40) wifipoint_potencia = 4;
        else if (gaugevalue > -60) wifipoint_potencia = 3;
        else if (gaugevalue > -70) wifipoint_potencia = 2;
        else if (gaugevalue > -80) wifipoint_potencia = 1;
        else wifipoint_potencia = 0;

        mGaugeView1 = (GaugeView) findViewById(R.id.gauge_view1);		
		mGaugeCurrent = (TextView) findViewById(R.id.currenttext);
		mGaugeMin = (TextView) findViewById(R.id.mintext);
		mGaugeMax = (TextView) findViewById(R.id.maxtext);
		mGaugeCurrent.setTextColor(Color.parseColor(colores[wifipoint_potencia]));
		mGaugeMin.setTextColor(Color.parseColor(colores[wifipoint_potencia]));
		mGaugeMax.setTextColor(Color.parseColor(colores[wifipoint_potencia]));
		// The gauge takes a positive value, so the sign is flipped: -65 dBm becomes 65.
		mGaugeView1.setTargetValue(gaugevalue*-1);
		mGaugeCurrent.setText("" + gaugevalue);
		mGaugeMin.setText("" + gaugevalue);
		mGaugeMax.setText("" + gaugevalue);
		
		// Seeds min and max with the starting level so the receiver only changes them when a scan
		// goes beyond it.
		this.gaugemin = gaugevalue;
		this.gaugemax = gaugevalue;
            		
        mainWifi2 = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        
        // WPA2 must be tested before WPA because a "WPA2" string also contains "WPA"; swapping the
        // checks would rate every WPA2 network as 2.
        if (sec_wifi.contains("WPA2")){
        	info.setCompoundDrawablesWithIntrinsicBounds(null, lock3, null, null); 
        	wifipoint_seguridad = 3;
        	info.setText("WPA2");
        }else if (sec_wifi.contains("WPA")){
        	info.setCompoundDrawablesWithIntrinsicBounds(null, lock2, null, null); 
        	wifipoint_seguridad = 2;
        	info.setText("WPA");
        }else if (sec_wifi.contains("WEP")){
        	info.setCompoundDrawablesWithIntrinsicBounds(null, lock1, null, null); 
        	wifipoint_seguridad = 1;
        	info.setText("WEP");
        }else{
        	info.setCompoundDrawablesWithIntrinsicBounds(null, lockfree, null, null); 
        	wifipoint_seguridad = 0;
        	info.setText("FREE");
        }   
          
        // Example: channel 3 + signal 2 + WPA2 3 gives 10? No: 3 + 2 + 3 = 8, so wifipoint8 is
        // shown.
        wifipoint = wifipoint_canal + wifipoint_potencia + wifipoint_seguridad;
        WifiPoint.setBackgroundResource(dibu_wifipoint[wifipoint]);
        
        // Scans need Wi-Fi on, so it is switched on here before the receiver starts scanning.
        if (!mainWifi2.isWifiEnabled())
        {
            mainWifi2.setWifiEnabled(true);
            customToast("WIFI is ON now");
        }
        
        // The receiver must be registered before startScan so the first results broadcast is not
        // missed.
        receiverWifi = new WifiReceiver();
        registerReceiver(receiverWifi, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        mainWifi2.startScan();
        
        //Si el boton ayuda esta pulsado mostramos informacion con la App
        if (ayuda) {						
        	// Shown only when the launching screen passed the "Ayuda" flag as true.
        	Dialog dialogo3 = crearDialogoInfo3(); 
		    dialogo3.show();
        }					

    }         
 
    /**
     * Reads the kernel ARP table line by line, splitting on runs of spaces; column 0 is the IP and
     * column 3 the MAC. The header line never equals an IP, so it is skipped naturally. Returns
     * null for a null IP, an unlisted IP, a MAC not shaped like six colon-separated pairs, or any
     * read error.
     */
    private static String getMacFromArpCache(String ip) {
        if (ip == null) return null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                String[] splitted = line.split(" +");
                if (splitted != null && splitted.length >= 4) {
                    if (ip.equals(splitted[0])) {
                        String mac = splitted[3];
                        // Entries without a resolved MAC fail this pattern, and the search stops
                        // at the first matching IP instead of looking further.
                        if (mac.matches("..:..:..:..:..:..")) {
                            return mac;
                        } else {
                            return null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try { br.close();  } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return null;
    }
    
    /**
     * Takes octets from the low byte upward: 0x0101A8C0 gives 192.168.1.1.
     */
    private String intToIpString(int i) {
        return ( i & 0xFF) + "." + 
               ((i >> 8 ) & 0xFF) + "." +
               ((i >> 16 ) & 0xFF) + "." +
                ((i >> 24 ) & 0xFF);
    }
    
    /**
     * Same low-byte-first decoding as intToIpString; any exception leaves the result null, which
     * then prints as "null" in the caller's text.
     */
    private String getIP() {
    	String ret = null;
    	try {
    		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wiFiInfo = wifiManager.getConnectionInfo();
    		int ip = wiFiInfo.getIpAddress();
    		ret = String.format(Locale.getDefault(), "%d.%d.%d.%d", 
    				(ip & 0xff),
    				(ip >> 8 & 0xff),
    				(ip >> 16 & 0xff),
    				(ip >> 24 & 0xff));   	
    	} catch (Exception e) {		
    	}
    	return ret;
    }
    
    /**
     * Lists the overlap labels with an icon and colour taken from canales_rec at the same
     * position.
     */
    class IconicAdapter extends ArrayAdapter {
        IconicAdapter() {
          super(wifi_2.this, R.layout.row, overlap);
        }
        
        /**
         * A new row is inflated on each call, so the colour defaults set next apply to every row
         * before the rating overrides them.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
          LayoutInflater inflater=getLayoutInflater();
          View row=inflater.inflate(R.layout.row, parent, false);
          TextView label=(TextView)row.findViewById(R.id.label);
          label.setText(overlap[position]);
          
          ImageView icon=(ImageView)row.findViewById(R.id.icon);
          // Green is the default and stays when the rating is 2; 1 switches to yellow and any
          // other value to red.
          row.setBackgroundResource(R.drawable.channel_row_green);	            	
          label.setBackgroundColor(Color.GREEN);
	      if (canales_rec[position] == 2) {
	          icon.setImageResource(R.drawable.rec_verde);
	      }
	      else if (canales_rec[position] == 1) {
	          icon.setImageResource(R.drawable.rec_amarillo);
	          row.setBackgroundResource(R.drawable.channel_row_yellow);
	          label.setBackgroundColor(Color.YELLOW);
	      } else {
	          icon.setImageResource(R.drawable.rec_rojo);
	          row.setBackgroundResource(R.drawable.channel_row_red);
	          label.setBackgroundColor(Color.RED);
		  }
	      // The header row is repainted black with white text, and its icon shows the selected
	      // network's channel rating instead of canales_rec[0].
	      if (position == 0) {		
	        	row.setBackgroundColor(Color.BLACK);      	
	        	label.setBackgroundColor(Color.BLACK);
	        	label.setTextColor(Color.WHITE);
	        	//La primera fila usa la recomendacion del canal del SSID seleccionado
	        	if (canales_rec[canales_canal[seleccion]] == 2) {
			          icon.setImageResource(R.drawable.rec_verde);
			    }
			    else if (canales_rec[canales_canal[seleccion]] == 1) {
			          icon.setImageResource(R.drawable.rec_amarillo);
			    } else {
			          icon.setImageResource(R.drawable.rec_rojo);
			    }
			}
        return(row);
    }	   
  }
    
    /**
     * Shows the accumulated info text, including the IP and gateway lines added in onCreate when
     * connected.
     */
    private Dialog crearDialogoInfo() 
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(WIFIName);
        builder.setIcon(R.drawable.wifi);
        builder.setMessage(WIFIInfo);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) 
            {
            	dialog.cancel();         	
            }
        });      
        return builder.create();     
    }
    
    /**
     * Breaks the score into its three parts: each part's own rating indexes the same drawable set,
     * and a part at its maximum (channel 3, signal 4, security 3) gets the "ok" text instead of
     * advice.
     */
    private Dialog crearDialogoWifipoint() 
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	LayoutInflater lInflater = LayoutInflater.from(this);
     	final View v = lInflater.inflate(R.layout.wifipoint, null);
        builder.setView(v);
        builder.setTitle(WIFIName);
        builder.setIcon(dibu_wifipoint[wifipoint]);     
        ImageView imagen1 = (ImageView) v.findViewById(R.id.image);
        imagen1.setBackgroundResource(dibu_wifipoint[wifipoint_canal]);
        TextView textocanal = (TextView) v.findViewById(R.id.text_canal);
        if (wifipoint_canal == 3){
        	textocanal.setText(getString(R.string.wpok));
        } else {
        	textocanal.setText(getString(R.string.wpcanal));
        }    	
        ImageView imagen2 = (ImageView) v.findViewById(R.id.image2);
        imagen2.setBackgroundResource(dibu_wifipoint[wifipoint_potencia]);
        TextView textopotencia = (TextView) v.findViewById(R.id.text_potencia);
        if (wifipoint_potencia == 4){
        	textopotencia.setText(getString(R.string.wpok));
        } else {
        	textopotencia.setText(getString(R.string.wppotencia));
        }          
        ImageView imagen3 = (ImageView) v.findViewById(R.id.image3);
        imagen3.setBackgroundResource(dibu_wifipoint[wifipoint_seguridad]);
        TextView textoseguridad = (TextView) v.findViewById(R.id.text_seguridad);
        if (wifipoint_seguridad == 3){
        	textoseguridad.setText(getString(R.string.wpok));
        } else {
        	textoseguridad.setText(getString(R.string.wpseguridad));
        } 
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) 
            {
            	dialog.cancel();         	
            }
        });       
        return builder.create();     
    }
    
    /**
     * Each scan broadcast updates the gauge from results whose SSID equals WIFIName, then requests
     * another scan, so scans keep running while the receiver is registered.
     */
    class WifiReceiver extends BroadcastReceiver {

        // Called when new scan results are available
        public void onReceive(Context c, Intent intent) {
        	List<ScanResult> wifiList2 = mainWifi2.getScanResults();
            if (wifiList2 != null) {
	            if (wifiList2.size() > 0) {
	            	for (int i = 0; i < wifiList2.size(); i++) {	            		
	            		// If several results share the name, each one is applied in list order, so
	            		// the last match sets the gauge and score.
	            		if (WIFIName.equals(wifiList2.get(i).SSID)){	            			
	            			int valor = wifiList2.get(i).level;
	            			if (valor > -40) wifipoint_potencia = 4;
	            	        else if (valor > -60) wifipoint_potencia = 3;
	            	        else if (valor > -70) wifipoint_potencia = 2;
	            	        else if (valor > -80) wifipoint_potencia = 1;
	            	        else wifipoint_potencia = 0;
	            	        mGaugeCurrent.setTextColor(Color.parseColor(colores[wifipoint_potencia]));
	            			mGaugeView1.setTargetValue(valor*-1);
	            			mGaugeCurrent.setText("" +  valor);
	            			// Example: started at -60, a reading of -55 becomes the new max; a
	            			// later -70 becomes the new min, and the label takes the current
	            			// signal colour.
	            			if (valor > gaugemax) {
	            				gaugemax = valor;
	            				mGaugeMax.setTextColor(Color.parseColor(colores[wifipoint_potencia]));
	            				mGaugeMax.setText("" + gaugemax);
	            			}
	            			if (valor < gaugemin) {
	            				gaugemin = valor;
	            				mGaugeMin.setTextColor(Color.parseColor(colores[wifipoint_potencia]));
	            				mGaugeMin.setText("" + gaugemin);
	            			}
	            			// Channel and security ratings are fixed from onCreate; only the
	            			// signal part changes here.
	            			wifipoint = wifipoint_canal + wifipoint_potencia + wifipoint_seguridad;
	            	        WifiPoint.setBackgroundResource(dibu_wifipoint[wifipoint]);
	            		}
	            	}
	            }               
            }
            // Request the next scan
            mainWifi2.startScan();
        }

    }    
    
	/**
	 * Inflates the app's own toast layout and shows it at the bottom for the long duration.
	 */
	private void customToast(String texto) {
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

////////////////////////////////////////// Botones /////////////////////////////////////////////////////////////////////////////////
	public void clickHandler(View v) {
 		Dialog dialogo1, dialogo2;	
 		// Dispatches on the id of the pressed view; ids not listed are ignored.
 		switch (v.getId()) {
	    case R.id.overlap:
	    	// The channel list only makes sense on 2.4 GHz, matching the canal < 14 test in
	    	// onCreate.
	    	if (canal > 13) {
	    		customToast("WIFI SSID is not on 2,4GHz Band");
	    	}
	    	else {
	    		OpenScreenDialog();
	    	}  
	        break;	      
 		
	    case R.id.Info:
		    dialogo1 = crearDialogoInfo();
		    dialogo1.show();
			break;
	    
	    case R.id.wifipoints:
		    dialogo2 = crearDialogoWifipoint();
		    dialogo2.show();
			break;
	    }
	}

    /**
     * Lists channels through IconicAdapter; picking a row opens a follow-up dialog.
     */
    private void OpenScreenDialog()
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(new IconicAdapter(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
            	// A row whose position equals canal does nothing; any other row leads to a dialog.
            	if (item == canal);
            	else {
    	    		// Without a gateway (not connected) only text advice is shown; with one, the
    	    		// router dialog offers to open its page.
    	    		if (gateway.equals("")){
    	    			Dialog dialogo3 = crearDialogoCanal();
    	    			dialogo3.show();
    	    		}else{
    		    	Dialog dialogo4 = crearDialogoRouter();
    		    	dialogo4.show();
    	    		}
            	}
            }
        });
    	builder.show();
    }

    /**
     * Plain advice dialog for networks that are not connected.
     */
    private Dialog crearDialogoCanal() 
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(WIFIName);
        builder.setIcon(R.drawable.wifi);
        builder.setMessage(getString(R.string.txtwificanal));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) 
            {
            	dialog.cancel();         	
            }
        });      
        return builder.create();     
    }

    /**
     * OK opens the gateway address over http in a browser; Cancel only closes.
     */
    private Dialog crearDialogoRouter() 
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(WIFIName);
        builder.setIcon(R.drawable.wifi);
        builder.setMessage(getString(R.string.txtwifirouter));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) 
            {
            	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+gateway));
            	startActivity(browserIntent);
            	dialog.cancel();       	
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) 
            {
                dialog.cancel();
            }
        });
        return builder.create();     
    }
      
    /**
     * Help dialog built with the support-library builder and the app's alert style, showing the
     * info3 layout.
     */
    private Dialog crearDialogoInfo3() 
    {
    	android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(wifi_2.this,R.style.MyAlertDialogStyle);
     	LayoutInflater lInflater = LayoutInflater.from(this);
     	final View v = lInflater.inflate(R.layout.info3, null);
        builder.setView(v);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) 
            {
            	dialog.cancel();         	
            }
        });       
        return builder.create();    
    }
    
    /**
     * Unregistering stops the receiver from updating views and from requesting the next scan after
     * the screen is gone.
     */
    @Override
    public void onDestroy() {
    	if (receiverWifi != null)
    	unregisterReceiver(receiverWifi);
    	super.onDestroy();
    }
      
}
