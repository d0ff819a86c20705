package obdanor.co.kr.sherpa_x_mobile;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Application subclass holding app-wide static state and constants. The statics are shared by
 * every activity and last as long as the process.
 */
public class Global extends Application{
	// [ Bluetooth ] CONTENT MODE 변수 /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Message types sent from BluetoothComm_Conn
	public static final int MESSAGE_STATE_CHANGE = 1;			// [Bluetooth] Message Type - STATE CHANGE					
	public static final int MESSAGE_READ = 2;					// [Bluetooth] Message Type - READ
	public static final int MESSAGE_WRITE = 3;					// [Bluetooth] Message Type - WRITE
	public static final int MESSAGE_DEVICE_NAME = 4;			// [Bluetooth] Message Type - DEVICE NAME
	public static final int MESSAGE_CONNECTION_INFO = 5;		// [Bluetooth] Message Type - CONNECTION INFO
		
	// Handler Message Key Names
	public static final String KEY_DEVICE_NAME = "DEVICE_NAME";				// [Bluetooth] Key Names - DEVICE NAME
	public static final String KEY_CONNECTION_INFO = "CONNECTION_INFO";		// [Bluetooth] Key Names - CONNECTION INFO
	public static final String MESSAGE = "MESSAGE";
		
	// Intent request codes
	public static final int REQUEST_CONNECT_DEVICE_SECURE = 1;	// [Bluetooth] Key Codes - REQUEST CONNECT DEVICE SECURE
	/**
	 * Request codes 1 to 10 in this class are all distinct, so a result handler can tell them
	 * apart. Keep new codes unique.
	 */
	public static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;// [Bluetooth] Key Codes - REQUEST CONNECT DEVICE INSECURE
	public static final int REQUEST_ENABLE_BT = 3;				// [Bluetooth] Key Codes - REQUEST ENABLE BT
	
	// Activity request codes
	public static final int REQUEST_SETTING = 4;
	public static final int REQUEST_RESULTS = 5;
	public static final int REQUEST_USERNAME = 6;
	public static final int REQUEST_GROUPNAME = 7;

	public static final int REQUEST_DATE = 8;
	public static final int REQUEST_EVALUATIONNAME = 9;
	public static final int REQUEST_METRONOME = 10;
	
	// [ Bluetooth ] DEBUG 변수 ///////////////////////////////////////////////////////////////////////////
	public static final String DEBUG_BLUETOOTH = "DEBUG_BLUETOOTH";// [Flag] 디버깅 로그
	
	// [ Bluetooth ] BluetoothAdapter 개체 ///////////////////////////////////////////////////////////////////////////
	public static BluetoothAdapter mBluetoothAdapter = null;
	
	// [ guide Line ] guideLine 개체 ///////////////////////////////////////////////////////////////////////////
	public static GuideLine guideLine = null;
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// [ 통신 프로토콜] 
	public static final int DATA_LENGTH = 36;// 데이터를 받을 시의 Size
	public static final int STOP_BIT = 0x37;	//Attach Attitial Stop Bit
	public static final Protocol pf = new Protocol(); //Communication Protocol Class
	
	public static float DENSITY = 1.0f;
	
	public static int GameDifficulty =1;// 난이도 조절 FAST
	public static int GuideLines = 1;// 특정 가이드 라인 사용자 설정
	public static int FND_Mode =3;
	public static int System_Unit =1; //System Unit
	public static int TrainingGoodCompCount =0;
	public static double CompCCF_Fraction = 0.0; //ccf value
	
	/**
	 * Index order is GuideLines, GameDifficulty, FND_Mode, unit mode.
	 */
	public static final int[] MAIN_SETTINGS_VALUES = 
		{1, 1, 3, 0};// [int]default GuideLines, gameDifficulty ,FND_Mode, UNITMODE
	
	/**
	 * Offsets inside one preference value group, in the order max 0, velocity 1, time 2, count 3.
	 */
	public static final int// Prefere Key-값 추출용 offset
		VELOCITY_VALUE = 1, 
		TIME_VALUE = 2,
		
		MAX_VALUE = 0, 
		COUNT_VALUE = 3;
	
	/**
	 * Nine default setting values. Their position in the array is their meaning, so do not reorder
	 * them.
	 */
	public static final int[] DEFAULT_VALUES = 
		{100, 120, 50, 60, 15, 400, 600, 150, 10};// [int] 디폴트 기본 설정 Value
	
	// Compression Velocity
	public static final int COMP_VELOCITY_LIMIT = 220;
	
	public static final float[] DEFAULT_INCH_VALUE = {0.5f, 1.5f, 2.0f, 2.4f};
	
	public static final String GROUP_NAME = "GROUP_NAME";// Option-menu group name
	public static final String USER_NAME = "USER_NAME";// Option-menu user name
		
	// 강도 설정
	public static final int COMP_VALUE_LIMIT = 100; // [int]Minimum threshold of CompData;	
	
	// 보조호흡 팽창
	public static final int RESP_VELOCITY_LIMIT = 2200;// 정상 Resp
	public static final int RESP_VALUE_LIMIT = 1000; // [int]Minimum threshold of RespData;
	public static final int RESP_TIME_LIMIT = 3000;
	
	// [ 범용 변수]
	public static final int SAMPLING_RATE = 2;// [int] 측정치 샘플링 속도
	  
	// [ 측정 결과 변수] HIGH LEVEL ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//--------------------------------------------------------------------------------//
	// [ CompData ]	
	public static int GoodCompCount = 0;
	public static int TotalCompCount = 0;
	
	public static int comp_check_flag =0;
	//--------------------------------------------------------------------------------//

	//--------------------------------------------------------------------------------//
	// [ RespData ]
	public static int GoodRespCount = 0;
	public static int TotalRespCount = 0;
		
	//--------------------------------------------------------------------------------//
	public static final int INCOMPLETE = 1;
	/**
	 * COMPLETE is 0 and INCOMPLETE is 1.
	 */
	public static final int COMPLETE = 0;
	// [ PresetButton ] - 버튼 상태
	public static final int NULL = -1;
	/**
	 * Values repeat across these groups: CENTER, UNCHECKED, NORMAL, PROPER, MIN and COMPLETE are
	 * all 0, and NO and INSUFFICIENT are both 1. Compare a value only with constants from its own
	 * group.
	 */
	public static final int CENTER = 0, RIGHT = 4, LEFT = 3, UP = 1, DOWN = 2;
	public static final int UNCHECKED = 0, CHECKED = 1;
	public static final int NORMAL = 0, FAST = 1, EXCESSIVE = 2;
	public static final int INSUFFICIENT = 1, PROPER = 0, YES = 2, NO = 1;
	public static final int MAX = 1, MIN = 0;
	
	// [ 측정 개체 ] - 압박 / 호흡
	public static Compression compression = null;
	public static Respiration respiration = null;
	
	// [ GraphView ] - Acctivity_Mode
	public static boolean ProgramMode = false;
	// [ GraphView ] - T_Panels view
	public static boolean Save_Database = false;
	
	// [GameView] - 디바이스 가이드 라인
	public static boolean AnimationTouch = true;
	public static boolean ArrowBGTouch = false;
	
	// [ Graph ] - 게임 전용 graph 설정
	public static int BluetoothDevice_Number = 0;
	/**
	 * These per-device arrays have six slots, matching the six BLUETOOTH_ID keys.
	 * BluetoothDevice_Number above 6 makes multi_init throw ArrayIndexOutOfBoundsException.
	 */
	public static long[] mHandsOffTime = new long[6];
	public static boolean[] UserAct = new boolean[6];
	public static boolean[] isEvaluationStart = new boolean[6];
	public static int[] Max_Value = new int[6];
	public static boolean ResultEnable = false;
	public static boolean[] first = new boolean[6];
	
	
	public static final int MAX_LENGTH_USER_NAME = 18;
	public static final int MAX_LENGTH_GROUP_NAME = 12;
	
	public static boolean Saves_Mode = false;
	
	public static Double inch = 0.0;

	// 사용자 / 결과 이름
	public static String UserName = "Name";
	public static String ResultName = "Name";
	
	//SHARED PREFERENCE (Simulator)/////////////////////////////////////////////////////////////////////////////////////////
	public static final String METRONOME_SELECT = "METRONOME_SELECT";
	public static final String CONTENT_SET_MAIN_VALUE = "SET_MAIN_VALUE";
	public static final String CONTENT_SET_EVALUATION_VALUE1 = "SET_TRAINING_VALUE1";
	public static final String CONTENT_SET_EVALUATION_VALUE2 = "SET_TRAINING_VALUE2";
	public static final String CONTENT_SET_EVALUATION_VALUE3 = "SET_TRAINING_VALUE3";
	public static final String CONTENT_SET_INCH_VALUE1 = "SET_INCH_VALUE1";
	public static final String CONTENT_SET_INCH_VALUE2 = "SET_INCH_VALUE2";
	public static final String CONTENT_SET_INCH_VALUE3 = "SET_INCH_VALUE3";
	// BLUETOOTH_ID 저장 Key
	public static final String CONTENT_BLUETOOTH_ID = "BLUETOOTH_ID";
	public static final String CONTENT_BLUETOOTH_ID1 = "BLUETOOTH_ID1";
	public static final String CONTENT_BLUETOOTH_ID2 = "BLUETOOTH_ID2";
	public static final String CONTENT_BLUETOOTH_ID3 = "BLUETOOTH_ID3";
	public static final String CONTENT_BLUETOOTH_ID4 = "BLUETOOTH_ID4";
	public static final String CONTENT_BLUETOOTH_ID5 = "BLUETOOTH_ID5";
	public static final String CONTENT_BLUETOOTH_ID6 = "BLUETOOTH_ID6";
	// SHARED PREFERENCE 파일 이름
	public static final String FILE_SET_MAIN_SETTING_VALUE = "SEEM2_SET_MAIN_VALUE";
	public static final String FILE_SET_EVALUATION_VALUE1 = "SEEM2_TRAINING_VALUE1";
	public static final String FILE_SET_EVALUATION_VALUE2 = "SEEM2_TRAINING_VALUE2";
	public static final String FILE_SET_EVALUATION_VALUE3 = "SEEM2_TRAINING_VALUE3";
	public static final String FILE_SET_INCH_VALUE1 = "SEEM2_SET_INCH_VALUE1";
	public static final String FILE_SET_INCH_VALUE2 = "SEEM2_SET_INCH_VALUE2";
	public static final String FILE_SET_INCH_VALUE3 = "SEEM2_SET_INCH_VALUE3";
	public static final String FILE_BLUETOOTH_ID = "SEEM2_BLUETOOTH_ID";
	public static final String FILE_BLUETOOTH_ID1 = "SEEM2_BLUETOOTH_ID1";
	public static final String FILE_BLUETOOTH_ID2 = "SEEM2_BLUETOOTH_ID2";
	public static final String FILE_BLUETOOTH_ID3 = "SEEM2_BLUETOOTH_ID3";
	public static final String FILE_BLUETOOTH_ID4 = "SEEM2_BLUETOOTH_ID4";
	public static final String FILE_BLUETOOTH_ID5 = "SEEM2_BLUETOOTH_ID5";
	public static final String FILE_BLUETOOTH_ID6 = "SEEM2_BLUETOOTH_ID6";
	public static String mStrRuntime = null;
	public static String mStrPlaytime = null;
	
	public static int metronomeCount=0;
		
	//##for Record##//
		public static long mRunTime = 0;
		public static long mPlayTime = 0;
		public static int AvrBpm = 0;

		//BLUETOOTH MODULE SYSTEM
		public static BluetoothComm_Conn bluetooth_commConn = null;
		public static byte startEnable = 0x00;
	
		// [StringBuffer] 송신용 StringBuffer
		public static StringBuffer mOutStringBuffer = null;
		public static boolean UserMotion = true;
		
		// [ hideStatusBar ] - 전체 화면 설정 ///////////////////////////////////////////////////////////////////////////
		public void hideStatusBar(Window window){
			// Fullscreen hides the status bar, and LAYOUT_IN_SCREEN lets the content use the whole
			// screen area.
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		}
		
		// [ decimalText ] - 지정한 소수점 자리수의 문자열로 변환
		public static String decimalText(float value, int point){
			// For example, decimalText(3.14159f, 2) builds "%.2f" and gives "3.14". Locale.KOREA
			// keeps '.' as the decimal mark whatever the device locale. A negative point makes an
			// invalid format and String.format throws.
			String format = "%." + point + "f";
			return String.format(Locale.KOREA, format, value);
		}
		
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		// [초기화] - 실시간 변수 1회 init
		public void init()
		{
			// Resets per-session counters. These are static fields, so the reset affects every
			// screen.
			metronomeCount = 0; // 메트로놈 카운트
			GoodCompCount = 0; // 적합한 가슴 압박횟수
			GoodRespCount = 0; // 적합한 호흡 팽창 횟수
			TotalCompCount = 0; // 총 가슴 압박횟수
			TotalRespCount = 0; // 총 호흡 팽창횟수
			Save_Database = false;
			
	        AnimationTouch = true;
	    	comp_check_flag =0;
	    	AvrBpm = 0;
	    	CompCCF_Fraction=0;
	    	TrainingGoodCompCount = 0;
		}
		
		// [Group,User 초기화] - 다중 변수 init
		public void multi_init()
		{
			//[Init]
			mRunTime = 0;
			mPlayTime = 0;
			Saves_Mode = false;
			Save_Database = false;
			
			// Only the first BluetoothDevice_Number slots are reset, and the rest keep their old
			// values.
			for(int i = 0; i < Global.BluetoothDevice_Number; i++)
			{
				mHandsOffTime[i] = 0;
				UserAct[i] = true;
				isEvaluationStart[i] = false;
				// MIN is 0.
				Max_Value[i] = MIN; // 'MIN' Set
				first[i] = false;
				sendMsg[i] = 0x00;
				checkedMsg[i] = 0x00;
			}	
		}
	 

		/**
		 * These arrays are declared after multi_init but are static, so they are created when the
		 * class loads, before any call.
		 */
		public static byte[] sendMsg = new byte[6];
		public static byte[] checkedMsg = new byte[6];
}
