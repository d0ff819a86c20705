package obdanor.co.kr.sherpa_x_mobile;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Picker screen listing paired and newly discovered Bluetooth devices. It returns the chosen
 * address to the caller under EXTRA_DEVICE_ADDRESS with RESULT_OK. Leaving any other way keeps the
 * RESULT_CANCELED set in onCreate.
 */
public class DeviceList extends Activity {				// [DeviceList.java] 디바이스 리스트 Class
    // Context, System
    private Activity DeviceListModeAct;					// [Class] DeviceList.class
    private ScalableLayout layoutDeviceList;			// [Obj] 기기 목록 Layout
    private BluetoothAdapter bluetoothAdapter;			// [Obj] Bluetooth Adapter 개체
    Button BtnRefresh, BtnScan;                         // [Obj] Button
    TextView txtTitlePairedDevices, txtTitleNewDevices; // [Obj] TextView
    // String Arrays
    List<String> arrPairedDevice = new ArrayList<String>();	    // [Arr] 페어링 기기 목록 정렬용 Array List
    // Adapter 개체
    private ArrayAdapter<String> pairedDevicesArrayAdapter;	    // [Obj] 페어링 되어 있는 기기 표시 Adapter
    private ArrayAdapter<String> newDevicesArrayAdapter;	    // [Obj] 새로운 Scan 기기 표시 Adapter
    // Compare 객체
    private static final Comparator myComparator = new Comparator() {
        // The Collator takes the default locale once, when the class loads, so the sort order
        // follows the locale at that moment.
        private final Collator collator = Collator.getInstance();
        public int compare(Object o1, Object o2) {				// Compare 함수 [o1,o2 : 비교해야할 지역 변수]
            return collator.compare(o1.toString(), o2.toString());
        }
    };
    // ListView
    ListView listPairedDevices;						            // [Obj] 페어링 되어 있는 기기 List
    ListView listNewDevices;						            // [Obj] 새로운 Scan 기기 List
    ////////////////////////////////////////////////////////////
    private static final boolean D = true;			            // [Flag] 디버깅 로그 

    /**
     * Both this activity and the caller read this extra key, so renaming it breaks the returned
     * result.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "DEVICE_ADDRESS";	// [String] 선택된 Device 과 연결하기 위해 message 로 넘겨줄 주소의 키

    // [ Global ] - 모니터 Size
    private int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {		// [Life Cycle] 액티비티 생성
        super.onCreate(savedInstanceState);

        DeviceListModeAct = this;			// [Obj] Context Class 설정

        // [ Global ] - 모니터 해상도에 따른 사이즈 조절
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        // Set up the window layout
     	requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);		// [Window] 진행 표시 기능 요청
        // This must run after requestWindowFeature, because Android accepts window features only
        // before the content view is set.
        setContentView(R.layout.layout_device_list);						// [Layout] 기기 목록 Layout 설정
        // [함수] 기기 목록 Layout 초기화
        DeviceList_Control_Init();     
        
        // [Result] 기본 결과를 취소로 설정
        setResult(Activity.RESULT_CANCELED);

        // This adapter is backed by arrPairedDevice, so sorting that list in place reorders the
        // rows it shows.
        pairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.layout_device_name, arrPairedDevice);
        // No backing list is given here, so rows exist only inside the adapter and are added with
        // add().
        newDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.layout_device_name);

         // Find and set up the ListView for paired devices
        listPairedDevices.setAdapter(pairedDevicesArrayAdapter);
        listPairedDevices.setOnItemClickListener(onItemClickListener);
        // Find and set up the ListView for newly discovered devices
        listNewDevices.setAdapter(newDevicesArrayAdapter);
        listNewDevices.setOnItemClickListener(onItemClickListener);
        // Register for broadcasts when a device is discovered


        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver handles both actions below. onDestroy unregisters it once, which
        // covers both registrations.
        this.registerReceiver(broadcastReceiver, filter);
        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(broadcastReceiver, filter);

        // [System] Bluetooth Adapter 설정 - Get the local Bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // [Set] 페어링된 Bluetooth Device 목록
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // If there are paired devices, add each one to the ArrayAdapter
        if (pairedDevices.size() > 0) {
            for(BluetoothDevice device : pairedDevices){
                // Row format is name, five spaces, then address. The click handler reads the last
                // 17 characters, the length of an address written as six hex pairs with colons, so
                // the address must stay at the end. A null name concatenates as "null".
                pairedDevicesArrayAdapter.add(device.getName() + "     " + device.getAddress());
            }
        } else {
            String noDevices = getResources().getText(R.string.bluetooth_msg_4).toString();	// [String] 페어링된 기기가 없을 때의 메시지
            // When nothing is paired, this message becomes an ordinary clickable row.
            pairedDevicesArrayAdapter.add(noDevices);			// [ArrayAdapter] 메시지 등록
        }
        
	}  // End of  [ onCreate ] ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// [ DeviceList_Control_Init ] - 기기 목록 Control 초기화
	private void DeviceList_Control_Init(){	    
		layoutDeviceList = (ScalableLayout)findViewById(R.id.layoutDeviceList);				// [LayoutId] 디바이스 목록 ScalableLayout
        // All child positions and sizes below are in this 580 x 650 scaled unit space, not in
        // pixels.
        layoutDeviceList.setScaleHeight(450 + 200);												// 'Scan' Button show Height
        layoutDeviceList.setScaleWidth(460 + 120);
        
        BtnScan = new Button(this);																// [Button] 'Scan' Button 만들기                
        // The Scan button sits at y = 580, just below the 500-high paired list that starts at y =
        // 50 (50 + 500 = 550).
        layoutDeviceList.addView(BtnScan, 0, 460 + 120,   460 + 120, 45);
        BtnScan.setText(R.string.bluetooth_title_4);
        BtnScan.setGravity(Gravity.CENTER_HORIZONTAL);
        BtnScan.setTypeface(null, Typeface.BOLD);
        BtnScan.setTextColor(Color.WHITE);
        BtnScan.setBackgroundResource(R.drawable.bg_scan); 										// Button background 설정
        layoutDeviceList.setScale_TextSize(BtnScan, 25.0f); 									// 'Scan' 텍스트 사이즈	
        BtnScan.setOnClickListener(new OnClickListener() {										// [Button] 'Scan' Button listner 생성
            public void onClick(View v) {
                //Scan 시작
                doDiscovery();
                // The paired list shrinks to 290 high (ending at y = 340) to make room for the
                // new-device title at y = 350 and its list at y = 390.
                layoutDeviceList.moveChildView(listPairedDevices, 0.0f, 50.0f, 460.0f + 120.0f, 250.0f + 40.0f);
                listNewDevices.setVisibility(View.VISIBLE);
                //Scan Button Gone;
                v.setVisibility(View.GONE);
            }
        });
        
        // [ListView] 페어링 되어 있는 기기 목록
        listPairedDevices = new ListView(this);                                               		// [ListView] listPairedDevices
        // The list starts at full height and is cut down only when Scan is pressed.
        layoutDeviceList.addView(listPairedDevices, 0, 50,  460+120, 500);
      
        // [TextView] Paired Devices 타이틀
        txtTitlePairedDevices = new TextView(this);												// [TextView] txtTitlePairedDevices              
        layoutDeviceList.addView(txtTitlePairedDevices, 0, 0,  460+120, 35);
        txtTitlePairedDevices.setText(R.string.bluetooth_title_2);
        txtTitlePairedDevices.setGravity(Gravity.CENTER_HORIZONTAL);
        txtTitlePairedDevices.setTypeface(null, Typeface.BOLD);
        txtTitlePairedDevices.setTextColor(Color.WHITE);
        txtTitlePairedDevices.setBackgroundColor(getResources().getColor(R.color.COLOR_DARK_GRAY));
        layoutDeviceList.setScale_TextSize(txtTitlePairedDevices,20.0f);						// 기기 검색 텍스트 Size  
                
        // [Button] Refresh to Paired Devices
        BtnRefresh = new Button(this);
        // The Refresh button overlaps the paired-devices title. It is added after the title so it
        // is drawn on top of it.
        layoutDeviceList.addView(BtnRefresh, 10, 2,  32, 32);
        BtnRefresh.setBackgroundResource(R.drawable.bg_mini_rotate);
        BtnRefresh.setOnClickListener(new OnClickListener() {					// [Button] Refresh Button listner 생성
            @Override
            public void onClick(View v) {
                        	        	
            	// The sort keeps the same number of rows, so redrawing the views is enough to show
            	// the new order.
            	Collections.sort(arrPairedDevice, myComparator);		    // [System] 페어링 기기 목록 정렬 (arrPairedDevice)
            	listPairedDevices.invalidateViews();
            }
        });
                
        // [TextView] Scan 기기 목록        
        txtTitleNewDevices = new TextView(this);											// [TextView] txtTitleNewDevices              
        layoutDeviceList.addView(txtTitleNewDevices, 0, 350,  460+120, 35);
        txtTitleNewDevices.setText(R.string.bluetooth_title_3);
        txtTitleNewDevices.setGravity(Gravity.CENTER_HORIZONTAL);
        txtTitleNewDevices.setTypeface(null, Typeface.BOLD);
        txtTitleNewDevices.setTextColor(Color.WHITE);
        txtTitleNewDevices.setVisibility(View.GONE);
        txtTitleNewDevices.setBackgroundColor(getResources().getColor(R.color.COLOR_DARK_GRAY));
        layoutDeviceList.setScale_TextSize(txtTitleNewDevices,20.0f);
        
        // [ListView] Scan 되어 있는 기기 목록
        listNewDevices = new ListView(this);                                                	// [ListView] listNewDevices
        layoutDeviceList.addView(listNewDevices, 0, 390,   460+120, 200);
        // The list is INVISIBLE rather than GONE, so it keeps its slot until the Scan click shows
        // it.
        listNewDevices.setVisibility(View.INVISIBLE);
         
	} // End of    [ DeviceList_Control_Init ]
	
    
	// [ doDiscovery ] - 기기 Scan 시작
    private void doDiscovery() {
        // Starts a fresh discovery. Results come back through broadcastReceiver, and
        // ACTION_DISCOVERY_FINISHED stops the spinner.
        if (D) Log.d(Global.DEBUG_BLUETOOTH, "doDiscovery()");					// [Flag] 디버깅 로그 

        setProgressBarIndeterminateVisibility(true);							// [TextView] Progress bar 반응
        txtTitleNewDevices.setVisibility(View.VISIBLE);							// [TextView] txtTitleNewDevices 보이게 하기

        if (bluetoothAdapter.isDiscovering()) {									// [System] Bluetooth Scan 중일 시
            // Any running scan is cancelled first, so startDiscovery always begins a new one.
            bluetoothAdapter.cancelDiscovery();									// [System] Discovery 취소
            }        
        bluetoothAdapter.startDiscovery();										// [System] Discovery 시작
    }
    
    
    /**
     * One listener serves both lists, so every row in either list must end with an address.
     */
    private final OnItemClickListener onItemClickListener
            = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // Discovery is stopped before the address is handed back.
            bluetoothAdapter.cancelDiscovery();									// [System] Bluetooth Scan 취소
 
            String info = ((TextView) v).getText().toString();					// [String] 문자열
            // For a row shorter than 17 characters, substring gets a negative index and throws.
            String address = info.substring(info.length() - 17);				// [String]  문자열 Address 길이 17 자름
            
            // [Intent] 선택된 Bluetooth 기기 주소 반환            
            Intent intent = new Intent();										// [Intent.java] 
            intent.putExtra(EXTRA_DEVICE_ADDRESS, address);						// [String] 선택된 Device 주소 전달
            // This replaces the RESULT_CANCELED default set in onCreate.
            setResult(Activity.RESULT_OK, intent);
            finish();															// [Life Cycle] 액티비티 종료
        }
    };
    
    
    // [ BroadcastReceiver ]
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    	
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();									// [String] Action 인텐트
    
            // Bluetooth 기기 목록이 발견시
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);			// [Obj] Bluetooth Device

                // Bonded devices already appear in the paired list, so they are skipped here. A
                // device reported twice in one scan is added twice.
                if(device.getBondState() != BluetoothDevice.BOND_BONDED){									// [System] Paring 되지 않은 기기이면
                	newDevicesArrayAdapter.add(device.getName() + "     " + device.getAddress());			// [ArrayAdapter] 리스트 추가
                 }
            } 
            // Bluetooth Scan 완료시
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setProgressBarIndeterminateVisibility(false);							// Progress bar 초기화 
 
                // The placeholder is added only when the scan found nothing; it then counts as one
                // row.
                if (newDevicesArrayAdapter.getCount() == 0) {							// [System] Scan 된 Device가 없을시,
                	String noDevices = getResources().getText(R.string.bluetooth_msg_5).toString();			// [String] 새 기기가 없을 때의 메시지
                    newDevicesArrayAdapter.add(noDevices);
                }
            }
        }
    };

    // [ Life Cycle ] - 액티비티 파괴
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {											// [Flag] Bluetooth Adapter가 있을 시
        	// Discovery is system-wide and keeps running after this activity ends unless it is
        	// cancelled here.
        	bluetoothAdapter.cancelDiscovery();									// [System] Bluetooth Discovery 취소
        }
        // One unregister undoes both registerReceiver calls made in onCreate.
        this.unregisterReceiver(broadcastReceiver);								// [System] broadcastReceiver 등록 해제
    }

}
