/*
 * Defines an abstract activity base class that holds the tracker's shared state and defaults for a
 * subclass to act on. That state covers server and tile host lists, color themes, nine page slots
 * with their names, types, colors and enabled flags, button-code mappings, alert sound tables,
 * sensor and GPS readings, ride totals and map settings. The constructor fills in defaults after
 * the field initializers have run, so strings such as msgPage are already set when it builds the
 * page names. A few concrete helpers read this state: they count enabled pages, map a running
 * index onto them, pick the manual, sensor or base value for weight, distance and speed, and
 * format timestamps and strings. Every view, recording, timer, sensor, sound and logging operation
 * is declared abstract, so a concrete subclass must supply it, and formatString reports its
 * failures through logError.
 */
package com.cyratia.stracks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyratia.share.chart.BarChartView;
import com.cyratia.share.chart.LineChartView;
import com.cyratia.widgets.MyScrollView;
import com.cyratia.widgets.MyViewPager;

import maps.MapView;

import audio.SoundEntry;
import audio.SoundPlayer;
import cache.CacheEntry;
import export.Exporter;
import gauge.Gauge;
import logging.LogWriter;
import screen.ScreenAdapter;
import screen.ScreenConfig;
import screen.ScreenPage;
import sensor.SensorAdapter;
import sensor.SensorDevice;
import sensor.SensorMonitor;

import java.io.BufferedWriter;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Abstract, so only a subclass that implements every abstract method below can be created. As with
 * any Android activity, construction happens before onCreate, so the defaults set in the
 * constructor are in place when the lifecycle starts.
 */
public abstract class sTracksRoot extends FragmentActivity {

	/**
	 * defaultServerHost takes entry 0. SERVER_HOSTS_ALT below holds the same three entries in the
	 * same order and feeds defaultHost.
	 */
	public static final String[] SERVER_HOSTS = {
		"app.example",
		"mirror.example",
		"backup.example",
	};

	public static final String[] SERVER_HOSTS_ALT = {
		"app.example",
		"mirror.example",
		"backup.example",
	};

	/**
	 * Holds the SERVER_HOSTS list without its first entry, so fallbackHost, which takes entry 0
	 * here, is the second host of the main list.
	 */
	public static final String[] SERVER_HOSTS_FALLBACK = {
		"mirror.example",
		"backup.example",
	};

	/**
	 * Full URLs with a scheme, unlike the bare host names above; defaultServerUrl takes entry 0.
	 */
	public static final String[] SERVER_URLS = {
		"http://www.vendor.example",
		"http://mirror.example",
		"http://backup.example",
	};

	/**
	 * Each entry carries an "xserver:" prefix before the host, and defaultTileServer copies entry
	 * 0 with that prefix included.
	 */
	public static final String[] TILE_SERVERS = {
		"xserver:srtm.example",
		"xserver:backup.example",
		"xserver:campus.example",
	};

	/**
	 * Each theme array holds two identical color ints. colorSchemes stores these arrays by
	 * reference, so writing into one of its rows changes the shared static array for every
	 * instance, while defaultPageColors stores clones instead.
	 */
	static final int[] THEME_COLORS_1 = {
		0xFF053550, 0xFF053550,
	};

	static final int[] THEME_COLORS_2 = {
		0xFF01122B, 0xFF01122B,
	};

	static final int[] THEME_COLORS_3 = {
		0xFF044040, 0xFF044040,
	};

	static final int[] THEME_COLORS_4 = {
		0xFF012727, 0xFF012727,
	};

	static final int[] THEME_COLORS_5 = {
		0xFF601030, 0xFF601030,
	};

	static final int[] THEME_COLORS_6 = {
		0xFF400720, 0xFF400720,
	};

	static final int[] THEME_COLORS_7 = {
		0xFFE0E0E0, 0xFFE0E0E0,
	};

	static final int[] THEME_COLORS_8 = {
		0xFF3D3D46, 0xFF3D3D46,
	};

	static final int[] THEME_COLORS_9 = {
		0xFF2A2A30, 0xFF2A2A30,
	};

	/**
	 * Built from the platform constant Color.BLACK rather than a literal; it is the tenth and last
	 * entry of colorSchemes.
	 */
	static final int[] THEME_COLORS_10 = {
		Color.BLACK, Color.BLACK,
	};

        /**
         * Static, so these flags are shared by every instance in the process and keep their values
         * when the activity is recreated.
         */
        public static boolean sFlag1 = false;
        public static boolean sFlag2 = false;
        public static boolean sFlag3 = false;

	/**
	 * Most message strings start null; only msgPage, msgStatus, msgCompass, msgMap, msgLaps,
	 * msgSummary and msgGraphs have initializers, and the constructor reads exactly those to build
	 * pageNames.
	 */
	String msgAbout;
	String msgAccount;
	String msgActivity;
	TextView chartHeaderText;
	File rootDir;
	long totalTime;
	double latitude;
	String msgAlarm;
	String msgAltitude;
	Uri trackUri;
	TextView speedChartTitle;
	File tracksDir;
	boolean gpsEnabled;
	long movingTime;
	double longitude;
	String msgAscent;
	String msgAudio;
	File coursesDir;
	Location currentLocation;
	String alertText;
	long pauseDuration;
	double altitude;
	String msgBack;
	String msgBattery;
	LocationManager locationManager;
	LineChartView speedChart;
	File mapsDir;
	Location lastLocation;
	String alertSound;
	double gpsAltitude;
	String msgBluetooth;
	String msgBrightness;
	BroadcastReceiver batteryReceiver;
	TextView heartrateChartTitle;
	File tilesDir;
	Location startLocation;
	int satellites;
	String msgPage = "Page";
	String msgButtons;
	BroadcastReceiver screenReceiver;
	LineChartView heartrateChart;
	File srtmDir;
	Location homeLocation;
	int usedSatellites;
	String msgCadence;
	String msgCalories;
	TextView altitudeChartTitle;
	File soundsDir;
	Location courseLocation;
	float accuracy;
	long lapTime;
	String msgCancel;
	String msgCenter;
	LineChartView altitudeChart;
	File logDir;
	Location lapStartLocation;
	long lastFixTime;
	double distance;
	String msgClear;
	String msgClose;
	String msgStatus = "Status";
	TextView powerChartTitle;
	File tmpDir;
	Location pauseLocation;
	long lastLocationTime;
	double lapDistance;
	String msgColors;
	String msgConnect;
	String msgCompass = "Compass";
	LineChartView powerChart;
	BufferedWriter logWriter;
	int fixCount;
	double ascent;
	String msgCourse;
	String msgCourses;
	String msgDate;
	LineChartView cadenceChart;
	LogWriter trackLog;
	double descent;
	String msgDelete;
	String msgDemo;
	String msgDescent;
	TextView cadenceChartTitle;
	Exporter exporter;
	double lapAscent;
	String msgDetails;
	String msgDisconnect;
	String msgDisplay;
	MyScrollView scrollView;
	String msgDistance;
	String msgMap = "Map";
	String msgDownload;
	String msgDuration;
	String msgEdit;
	String msgElevation;
	String msgError;
	String msgExit;
	String msgExport;
	Gauge gauge;
	String msgFile;
	String msgFilter;
	String msgFinished;
	TextView statusTextView;
	double maxSpeed;
	String msgFolder;
	String msgFont;
	String msgFound;
	LinearLayout buttonBar;
	TextView infoTextView;
	String currentTrackName;
	double avgSpeed;
	String msgGps;
	String msgGrade;
	String msgHeartrate;
	Button leftButton;
	ImageView statusIcon;
	String currentCourseName;
	String msgHeight;
	String msgHelp;
	String msgHistory;
	Button middleButton;
	MyViewPager viewPager;
	String msgImport;
	String msgInfo;
	String msgLanguage;
	SensorManager sensorManager;
	Button rightButton;
	LinearLayout pagerLayout;
	String msgLap;
	String msgLayout;
	String msgLimit;
	Sensor pressureSensor;
	ImageView titleIcon;
	ScreenPage screenPage;
	TextView dialogTitleView;
	String lastTrackName;
	String msgLoading;
	String msgLaps = "Laps";
	String msgLogin;
	ImageView batteryIcon;
	View pagerIndicator;
	TextView dialogMessageView;
	String lastCourseName;
	SensorEventListener sensorListener;
	String msgLogout;
	String msgLost;
	String msgMarker;
	ProgressBar progressBar;
	ScreenAdapter screenAdapter;
	TextView dialogDetailView;
	String msgName;
	String msgSummary = "Summary";
	String msgNext;
	Sensor temperatureSensor;
	TextView progressTextView;
	float textScale;
	Button dialogOkButton;
	String msgNo;
	String msgOk;
	String msgPassword;
	float pressure;
	String titleText;
	Button dialogCancelButton;
	String deviceName;
	String msgPause;
	String msgPaused;
	String msgPower;
	PowerManager.WakeLock wakeLock;
	String subtitleText;
	SoundPlayer soundPlayer;
	String deviceAddress;
	String msgPressure;
	String msgPrevious;
	String msgProfile;
	LayoutInflater inflater;
	String msgQuit;
	String msgReady;
	String msgRecords;
	Typeface textTypeface;
	long trackStartTime;
	String sensorName;
	String msgRefresh;
	String msgRename;
	String msgReset;
	long trackEndTime;
	String sensorAddress;
	String msgRestore;
	String msgResume;
	String msgRoute;
	long pauseTime;
	String msgRunning;
	String msgSave;
	String msgSearch;
	Button startButton;
	LinearLayout mainLayout;
	long resumeTime;
	SensorMonitor sensorMonitor;
	String msgSegment;
	String msgSend;
	String msgSensor;
	Button stopButton;
	View headerView;
	SensorAdapter sensorAdapter;
	String msgServer;
	String msgSettings;
	String msgShare;
	Button lapButton;
	View footerView;
	File backupDir;
	String msgSlope;
	String msgSound;
	String msgSpeed;
	ImageButton menuButton;
	LinearLayout contentLayout;
	File exportDir;
	int heartrate;
	double minAltitude;
	String msgStart;
	String msgStatistics;
	String msgStop;
	ImageButton settingsButton;
	float speed;
	double maxAltitude;
	String msgStopped;
	String msgTemperature;
	String msgTest;
	ImageButton mapButton;
	ImageView gpsIcon;
	File importDir;
	int cadence;
	String msgTheme;
	String msgGraphs = "Graphs";
	String msgTime;
	ImageButton zoomInButton;
	ImageView heartrateIcon;
	File gpxDir;
	float gradient;
	String msgTrack;
	String msgTracks;
	String msgUnits;
	ImageButton zoomOutButton;
	ImageView powerIcon;
	File tcxDir;
	int power;
	double minTemperature;
	String msgUpdate;
	String msgUpload;
	ImageButton centerButton;
	TextView mapInfoView;
	File fitDir;
	float temperature;
	double maxTemperature;
	String msgUser;
	String msgVersion;
	ImageButton prevPageButton;
	ProgressBar loadingBar;
	File csvDir;
	String msgVoice;
	String msgVolume;
	ImageButton nextPageButton;
	RelativeLayout mapLayout;
	File cacheDir;
	int batteryLevel;
	String msgWaiting;
	String msgWarning;
	ImageButton lockButton;
	LinearLayout chartLayout;
	File downloadDir;
	String msgWaypoint;
	String msgWeather;
	ImageButton soundButton;
	LinearLayout lapLayout;
	File settingsFile;
	int avgHeartrate;
	SensorDevice sensorDevice;
	String msgWeight;
	String msgWind;
	int buttonColor;
	LinearLayout summaryLayout;
	File configFile;
	int peakHeartrate;
	String msgYes;
	String msgZoom;
	LinearLayout statusLayout;
	File logFile;
	int avgCadence;
	String msgZones;
	String msgBackup;
	boolean buttonsLocked;
	LinearLayout sensorLayout;
	File errorLogFile;
	int avgPower;
	double startLatitude;
	String msgNorth;
	String msgSimulation;
	File gpsLogFile;
	int peakPower;
	double startLongitude;
	String msgReceive;
	String msgSplits;
	BarChartView lapBarChart;
	File sensorLogFile;
	boolean autoPause;
	long heartrateTime;
	String msgTimer;
	String msgTrainer;
	BarChartView zoneBarChart;
	File currentTrackFile;
	boolean autoLap;
	long cadenceTime;
	String msgWorkout;
	String msgGoal;
	/**
	 * Returned by getContext. This class never assigns it, so it is null until a subclass does.
	 */
	Context appContext;
	TextView clockTextView;
	File dataDir;
	long powerTime;
	String msgRecording;
	String msgReplay;
	Handler uiHandler;
	TextView dateTextView;
	File lastTrackFile;
	long temperatureTime;

	/**
	 * Instance initializers run in declaration order before the constructor body. Each one copies
	 * entry 0 of its static list once per instance, so a later write into the static array does
	 * not change these defaults.
	 */
	String defaultServerHost = sTracksRoot.SERVER_HOSTS[0];
	String defaultServerUrl = sTracksRoot.SERVER_URLS[0];
	String defaultTileServer = sTracksRoot.TILE_SERVERS[0];
	String defaultHost = sTracksRoot.SERVER_HOSTS_ALT[0];
	String fallbackHost = sTracksRoot.SERVER_HOSTS_FALLBACK[0];

	int retryCount = 10000;

	boolean isRunning = false;
	int selectedIndex = 0;
	boolean isPaused = false;
	String emptyString = "";
        String ellipsis = "...";
	long startTime = 0L;
	long timeoutMillis = 10000L;

	/**
	 * Fixed sizes: pageViewGrid and pageViewHolders are 9 by 12, and their first dimension matches
	 * the nine page slots the constructor sets up. pageIconIds also has nine entries.
	 */
	String[] pageTitles = new String[75];
	int[][] pageViewGrid = new int[9][12];
	PageCell[][] pageViewHolders = new PageCell[9][12];
	int[] pageIconIds = {2, 3, 4, 5, 9, 11, 12, 13, 16};
	String[] itemLabels = new String[17];

        /**
         * Eleven labels, parallel by index to buttonCodes and defaultButtonCodes, so all three
         * must keep the same length and order. For example, index 3 "Left (long)" maps to code 5
         * and index 10 "Page (double)" to code 12.
         */
        String[] buttonLabels = {
                "Left (short)",
                "Middle (short)",
                "Right (short)",
                "Left (long)",
                "Middle (long)",
                "Right (long)",
                "Title (click)",
                "Title (long)",
                "Volume +",
                "Volume -",
                "Page (double)",
        };
        int[] defaultButtonCodes;
        /**
         * The inline assignment stores the defaults and gives buttonCodes its own clone. Remapping
         * a button therefore never alters defaultButtonCodes, which stay available to restore
         * from.
         */
        int[] buttonCodes = (defaultButtonCodes = new int[]{1, 2, 0, 5, 10, 13, 16, 9, 16, 16, 12}).clone();

        String unitSystem = "";
        String unitLabel = "";
        String lastMessage = "";
        /**
         * languageCode holds the same full name "English" rather than a short code, and
         * getLanguageCode returns it unchanged.
         */
        String languageName = "English";
        String languageCode = "English";

	int speedUnit;
	public int distanceUnit;
	int altitudeUnit;
	public int temperatureUnit;
	boolean screenOn;
	int screenOrientation;
	long lastUpdateTime;
	String lastError;
	int historySize;
	int historyIndex;
	int fontSize;
	int fontStyle;
	int smoothingWindow;
	float[] speedHistory;
	float[] heartrateHistory;
	float[] altitudeHistory;
	int[] cadenceHistory;
	int[] powerHistory;
	boolean[] pauseHistory;
	boolean[] lapHistory;
	boolean[] alertHistory;
	float[] accelValues;
	float[] magnetValues;
	int clickDelay;
	long lastClickTime;
	long lastLongClickTime;
	int clickCount;
	boolean doubleClick;
	View[] pageViews;
	String[] pageNames;
	boolean[] pageDefaultEnabled;
	boolean[] pageAvailable;
	int[] pageTypes;
	int[][] colorSchemes;
	int[][] defaultPageColors;
	int[][] pageColors;
	String bikeTypes;
	String bikeType;
	String locationNames;
	String locationName;
	String eventNames;
	String eventName;
	boolean[] pageEnabled;
	int[] pageOrder;
	int visiblePageCount;
	int currentPageIndex;
	int previousPageIndex;
	int columnCount;
	LinearLayout[] pageLayouts;
	int[] pageScrollPositions;
	boolean titleHidden;
	boolean buttonsHidden;
	Typeface monoTypeface;
	Typeface digitTypeface;
	boolean mapVisible;
	int chartLineWidth;
	int chartZoom;
	boolean scrollLocked;
	int scrollPosition;
	String appName;
	File courseFile;
	File lapFile;
	String uploadUrl;
	String uploadUser;
	String uploadPassword;
	String uploadStatus;
	SoundEntry soundEntry;
	String syncUser;
	String syncKey;
	long lastSyncTime;
	String syncStatus;
	long lastSoundTime;
	float bodyHeight;
	float bodyWeight;
	int maxHeartrate;
	int thresholdHeartrate;
	String userName;
	boolean female;
	long lastHeartrateTime;
	long lastPowerTime;
	int heartrateZone;
	float defaultTemperature;
	boolean useBarometer;
	float speedFactor;
	float defaultSpeedFactor;
	float minDistance;
	float defaultMinDistance;
	long gpsInterval;
	long defaultGpsInterval;
	float minSpeed;
	float defaultMinSpeed;
	float altitudeFactor;
	float defaultAltitudeFactor;
	float autoPauseSpeed;
	float defaultAutoPauseSpeed;
	int lapDistanceMeters;
	int defaultLapDistance;
	int lapMode;
	double altitudeOffset;
	boolean useGps;
	boolean simulate;
	int powerMode;
	int cadenceMode;
	String courseFileName;
	String courseName;
	String courseDescription;
	String lastSentMessage;
	String lastReceivedMessage;
	String remoteUser;
	String remoteStatus;
	String remoteMessage;
	ArrayList<String> logLines;
	ArrayList<String> trackNames;
	ArrayList<String> courseNames;
	int selectedTrack;
	int selectedCourse;
	int selectedLap;
	int volume;
	int defaultVolume;
	int voiceRate;
	int defaultVoiceRate;
	int[] defaultAlertDelays;
	int[] alertDelays;
	String[] alertNames;
	String[] defaultAlertSounds;
	String[] defaultAlertSoundNames;
	String[] alertSounds;
	String[] alertSoundNames;
	boolean alertsEnabled;
	boolean voiceEnabled;
	boolean vibrationEnabled;
	boolean soundEnabled;
	boolean silentMode;
	int mapZoomOffset;
	int mapZoom;
	boolean showCourse;
	boolean showWaypoints;
	boolean showGrid;
	boolean showScale;
	boolean rotateMap;
	String mapType;
	String defaultMapType;
	int trackColor;
	int defaultTrackColor;
	int trackWidth;
	int defaultTrackWidth;
	int courseColor;
	int defaultCourseColor;
	int courseWidth;
	int defaultCourseWidth;
	int markerSize;
	int defaultMarkerSize;
	int mapStyle;
	int defaultMapStyle;
	boolean hideButtons;
	boolean defaultHideButtons;
	int gpsStatus;
	int maxSatellites;
	int heartrateTimeout;
	int cadenceTimeout;
	int powerTimeout;
	double referenceDistance;
	double[] distances;
	double referenceSpeed;
	double[] speeds;
	int lapCount;
	int lastLapIndex;
	int pauseCount;
	int maxPauseSeconds;
	int alertCount;
	int errorCount;
	float currentSpeed;
	float currentPace;
	float currentGrade;
	float currentVerticalSpeed;
	float currentBearing;
	float currentAccuracy;
	float currentPressure;
	float currentTemperature;
	float currentHumidity;
	float currentWind;
	int gpsFixes;
	int gpsLosses;
	double totalDistance;
	double totalAscent;
	double totalDescent;
	double totalCalories;
	double totalWork;
	double totalDuration;
	double[] weights;
	double[] weightValues;
	double[] minAltitudes;
	double[] maxAltitudes;
	double courseDistance;
	float courseBearing;
	float courseOffset;
	String weatherInfo;
	double windSpeed;
	double windDirection;
	long weatherTime;
	double homeLatitude;
	double homeLongitude;
	double homeAltitude;
	double targetLatitude;
	double targetLongitude;
	double targetAltitude;
	double targetDistance;
	boolean preferSensor;
	boolean preferManual;
	int compassMode;
	int compassOffset;
	double barometerReference;
	double barometerAltitude;
	float bearing;
	View gaugeView;
	String compassScale;
	CacheEntry[] tileCache;
	int cacheSize;
	ImageView mainImageView;
	ScreenConfig settingsHolder;
	static boolean allMapSources;
	MapView mapView;
	ProgressBar busyIndicator;

	/**
	 * Runs after all field initializers, so the initialized message strings already hold their
	 * values here. All four unit fields start at 2, and every per-page array is sized nine so that
	 * any slot index valid for pageViews is valid for the others too.
	 */
	public sTracksRoot() {
		speedUnit = 2;
		distanceUnit = 2;
		altitudeUnit = 2;
		temperatureUnit = 2;
		screenOn = true;
		screenOrientation = 0;
		lastUpdateTime = 0L;
		lastError = "";
		historySize = 64;
		historyIndex = 0;
		fontSize = 14;
		fontStyle = 0;
		smoothingWindow = 50;
		// Each history buffer has 64 entries, the same as historySize, and historyIndex starts at
		// 0. Any code that advances the index must keep it below 64 for all eight buffers.
		speedHistory = new float[64];
		heartrateHistory = new float[64];
		altitudeHistory = new float[64];
		cadenceHistory = new int[64];
		powerHistory = new int[64];
		pauseHistory = new boolean[64];
		lapHistory = new boolean[64];
		alertHistory = new boolean[64];
		accelValues = new float[3];
		magnetValues = new float[3];
		clickDelay = 10;
		lastClickTime = 0L;
		lastLongClickTime = 0L;
		clickCount = 0;
		doubleClick = false;
		// Nine page slots. pageNames, pageDefaultEnabled, pageAvailable, pageTypes and
		// defaultPageColors below are parallel to them by index; for example, slot 3 is named
		// "Map", has type 0 and is enabled by default.
		pageViews = new View[9];
		// The names are built by concatenation, giving "Page 1" to "Page 3" for slots 0 to 2. They
		// are computed once here, so a later change to msgPage does not rename them.
		pageNames = new String[]{
			msgPage + " 1",
			msgPage + " 2",
			msgPage + " 3",
			msgMap,
			msgGraphs,
			msgCompass,
			msgLaps,
			msgSummary,
			msgStatus
		};
		pageDefaultEnabled = new boolean[]{true, true, false, true, true, true, false, false, false};
		pageAvailable = new boolean[]{true, true, true, true, true, true, true, true, true};
		pageTypes = new int[]{8, 8, 9, 0, 2, 2, 2, 2, 2};
		// Ten schemes that point straight at the static theme arrays, so a valid scheme index runs
		// from 0 to 9.
		colorSchemes = new int[][]{THEME_COLORS_1, THEME_COLORS_2, THEME_COLORS_3, THEME_COLORS_4, THEME_COLORS_5,
			THEME_COLORS_6, THEME_COLORS_7, THEME_COLORS_8, THEME_COLORS_9, THEME_COLORS_10};
		// Each of the nine rows is a clone, so per-page color edits never reach the static
		// THEME_COLORS arrays.
		defaultPageColors = new int[][]{THEME_COLORS_1.clone(), THEME_COLORS_3.clone(), THEME_COLORS_8.clone(),
			THEME_COLORS_8.clone(), THEME_COLORS_9.clone(), THEME_COLORS_9.clone(), THEME_COLORS_8.clone(),
			THEME_COLORS_8.clone(), THEME_COLORS_8.clone()};
		// shallow copy: the inner color arrays are shared with the defaults
		pageColors = defaultPageColors.clone();
		// Each of these lists is a single string with "@" between entries and the literal text
		// "null" as its last token. For example, splitting bikeTypes on "@" yields four tokens:
		// Road, MTB, Spinning and the word null, not a null reference.
		bikeTypes = "Road@MTB@Spinning@null";
		bikeType = "";
		locationNames = "Home@null";
		locationName = "";
		eventNames = "Marathon@Training@null";
		eventName = "";
		// Starts all false, so countEnabledViews returns 0 and mapIndexToView cannot be called
		// until at least one slot is switched on.
		pageEnabled = new boolean[9];
		pageOrder = new int[9];
		visiblePageCount = 1;
		currentPageIndex = 0;
		previousPageIndex = 0;
		columnCount = 1;
		pageLayouts = new LinearLayout[9];
		pageScrollPositions = new int[9];
		titleHidden = false;
		buttonsHidden = false;
		// digitTypeface refers to the same monospace Typeface object rather than a separate one.
		monoTypeface = Typeface.MONOSPACE;
		digitTypeface = monoTypeface;
		mapVisible = false;
		chartLineWidth = 3;
		chartZoom = 1;
		scrollLocked = false;
		scrollPosition = 0;
		appName = "sTracks";
		courseFile = null;
		lapFile = null;
		uploadUrl = "";
		uploadUser = "";
		uploadPassword = "";
		uploadStatus = "";
		soundEntry = null;
		syncUser = "";
		syncKey = "";
		lastSyncTime = 0L;
		syncStatus = "";
		lastSoundTime = 0L;
		bodyHeight = 180.0F;
		bodyWeight = 70.0F;
		maxHeartrate = 180;
		thresholdHeartrate = 160;
		userName = "";
		female = false;
		lastHeartrateTime = 0L;
		lastPowerTime = 0L;
		heartrateZone = 0;
		defaultTemperature = 25.0F;
		useBarometer = false;
		speedFactor = 1.0F;
		defaultSpeedFactor = 1.0F;
		minDistance = 50.0F;
		defaultMinDistance = 50.0F;
		gpsInterval = 10000L;
		defaultGpsInterval = 10000L;
		minSpeed = 5.0F;
		defaultMinSpeed = 5.0F;
		altitudeFactor = 1.0F;
		defaultAltitudeFactor = 1.0F;
		autoPauseSpeed = 3.0F;
		defaultAutoPauseSpeed = 3.0F;
		lapDistanceMeters = 1000;
		defaultLapDistance = 1000;
		lapMode = 0;
		// -9999.0 is the value getPreferredDistance treats as "no value". The home and target
		// coordinates and the min and max altitude slots below start with the same value.
		altitudeOffset = -9999.0;
		useGps = true;
		simulate = false;
		powerMode = 1;
		cadenceMode = 0;
		courseFileName = null;
		courseName = null;
		courseDescription = null;
		lastSentMessage = "";
		lastReceivedMessage = "";
		remoteUser = "";
		remoteStatus = "";
		remoteMessage = "";
		logLines = new ArrayList<>();
		trackNames = new ArrayList<>();
		courseNames = new ArrayList<>();
		selectedTrack = -1;
		selectedCourse = -1;
		selectedLap = -1;
		volume = 100;
		defaultVolume = 100;
		voiceRate = 10;
		defaultVoiceRate = 10;
		// defaultAlertDelays keeps the three original values and alertDelays gets its own clone,
		// so changing one leaves the other untouched.
		alertDelays = (defaultAlertDelays = new int[]{1000, 1500, 2000}).clone();
		// alertNames, defaultAlertSounds and defaultAlertSoundNames each have sixteen entries,
		// parallel by index. For example, index 8 "Heartrate Limit" maps to sound key "ecg" with
		// label "ECG", and index 10 "Ascent Notification" maps to "tts".
		alertNames = new String[]{"Heartrate Sensor", "Power Sensor", "Movement detected", "GPS-Signal found",
			"GPS-Signal lost", "Timer Start", "Timer Stop", "New Lap", "Heartrate Limit", "Distance Notification",
			"Ascent Notification", "Ascent Limit 1", "Ascent Limit 2", "Ascent Limit 3", "Course Found",
			"Course Lost"};
		defaultAlertSounds = new String[]{"ecg", "theetone", "beep", "silent", "silent", "silent", "silent", "silent",
			"ecg", "silent", "tts", "cowbell", "hawkcall", "jodel", "tts", "tts"};
		// German display labels for the sound keys above: "Lautlos" pairs with "silent" and
		// "Sprachausgabe" pairs with "tts".
		defaultAlertSoundNames = new String[]{"ECG", "Theetone", "Beep", "Lautlos", "Lautlos", "Lautlos", "Lautlos",
			"Lautlos", "ECG", "Lautlos", "Sprachausgabe", "Kuhglocken", "Adlerschrei", "Jodeln", "Sprachausgabe",
			"Sprachausgabe"};
		// Clones, so user choices change alertSounds and alertSoundNames while the default tables
		// stay intact. The two working arrays must be updated together to keep each key paired
		// with its label.
		alertSounds = defaultAlertSounds.clone();
		alertSoundNames = defaultAlertSoundNames.clone();
		alertsEnabled = true;
		voiceEnabled = false;
		vibrationEnabled = false;
		soundEnabled = true;
		silentMode = false;
		mapZoomOffset = 0;
		mapZoom = 17;
		showCourse = false;
		showWaypoints = false;
		showGrid = false;
		showScale = false;
		rotateMap = false;
		mapType = "OSM Road";
		defaultMapType = "OSM Road";
		// Color.argb with full alpha gives opaque red. courseColor below uses alpha 85 of 255,
		// which makes it a semi-transparent blue.
		trackColor = Color.argb(255, 255, 0, 0);
		defaultTrackColor = trackColor;
		trackWidth = 7;
		defaultTrackWidth = 7;
		courseColor = Color.argb(85, 0, 0, 255);
		defaultCourseColor = courseColor;
		courseWidth = 8;
		defaultCourseWidth = 8;
		markerSize = 9;
		defaultMarkerSize = 9;
		mapStyle = 0;
		defaultMapStyle = 0;
		hideButtons = false;
		defaultHideButtons = false;
		gpsStatus = 0;
		maxSatellites = 32;
		heartrateTimeout = 60;
		cadenceTimeout = 10;
		powerTimeout = 0;
		// distances has four slots, but getPreferredDistance reads only indexes 0 to 2. speeds
		// starts at 0.0 rather than -9999, and getPreferredSpeed never checks for a marker.
		referenceDistance = -9999.0;
		distances = new double[]{-9999.0, -9999.0, -9999.0, -9999.0};
		referenceSpeed = -9999.0;
		speeds = new double[]{0.0, 0.0, 0.0, 0.0};
		lapCount = 0;
		lastLapIndex = 0;
		pauseCount = 0;
		maxPauseSeconds = 120;
		alertCount = 0;
		errorCount = 0;
		currentSpeed = 0.0F;
		currentPace = 0.0F;
		currentGrade = 0.0F;
		currentVerticalSpeed = 0.0F;
		currentBearing = 0.0F;
		currentAccuracy = 0.0F;
		currentPressure = 0.0F;
		currentTemperature = 0.0F;
		currentHumidity = 0.0F;
		currentWind = 0.0F;
		gpsFixes = 0;
		gpsLosses = 0;
		totalDistance = 0.0;
		totalAscent = 0.0;
		totalDescent = 0.0;
		totalCalories = 0.0;
		totalWork = 0.0;
		totalDuration = 0.0;
		// Indexed like distances and speeds: slot 2 is read under preferManual, slot 1 under
		// preferSensor, and slot 0 otherwise.
		weights = new double[]{0.0, 0.0, 0.0};
		weightValues = new double[]{0.0, 0.0, 0.0};
		minAltitudes = new double[]{-9999.0, -9999.0, -9999.0};
		maxAltitudes = new double[]{-9999.0, -9999.0, -9999.0};
		courseDistance = 0.0;
		courseBearing = 0.0F;
		courseOffset = 0.0F;
		weatherInfo = null;
		windSpeed = 0.0;
		windDirection = 0.0;
		weatherTime = 0L;
		homeLatitude = -9999.0;
		homeLongitude = -9999.0;
		homeAltitude = -9999.0;
		targetLatitude = -9999.0;
		targetLongitude = -9999.0;
		targetAltitude = -9999.0;
		targetDistance = -9999.0;
		// Both flags start true, so the getPreferred methods check the manual slot first and the
		// sensor slot second.
		preferSensor = true;
		preferManual = true;
		compassMode = 0;
		compassOffset = 0;
		barometerReference = 0.0;
		barometerAltitude = 0.0;
		bearing = 0.0F;
		gaugeView = null;
		// Repeats every 12 characters: a "|" tick, then a point label (N, NO, O, SO, S, SW, W or
		// NW) padded with dashes. N appears at both ends, and "xxxxx" closes the string.
		compassScale = "-----|-----N-----|-----NO----|-----O-----|-----SO----|-----S-----|-----SW----|-----W-----|-----NW----|-----N-----|-----xxxxx";
		// Allocates 256 slots, each null until something stores an entry in it.
		tileCache = new CacheEntry[256];
		cacheSize = 0;
		mainImageView = null;
		settingsHolder = null;
	}

	public String getLanguageCode() { return languageCode; }

	/**
	 * The loop is bounded by pageViews.length but reads pageEnabled, so both arrays must keep the
	 * same length (nine here). It returns 0 while no slot is enabled, which is the case right
	 * after construction.
	 */
	public int countEnabledViews() {
		int count = 0;
		for (int i = 0; i < pageViews.length; i++) {
			if (pageEnabled[i]) count++;
		}
		return count;
	}

	public int getHeartrate() { return heartrate; }

	public String getUserName() { return userName; }

	public File getDataDir() { return dataDir; }

        // Returns the slot of the (index modulo count)-th enabled page, or 0 if none is found.
        public int mapIndexToView(int index) {
                // With no enabled slots, total is 0 and the modulo below throws
                // ArithmeticException, so callers need at least one enabled page.
                int total = countEnabledViews();
                // Java's % keeps the sign of the dividend, so a negative index leaves r negative.
                // It then never reaches 0, the loop runs out and the method returns 0.
                int r = index % total;

                int slot = 0;
                // Walks the slots, counting r down on each enabled one and stopping at the enabled
                // slot where r is already 0. Example: with slots 0, 1 and 3 enabled, total is 3;
                // index 4 gives r = 1, slot 0 drops r to 0, and slot 1 is returned.
                for (slot = 0; slot < pageViews.length; slot++) {
                        if (pageEnabled[slot]) {
                                if (r == 0) break;
                                r--;
                        }
                }
                if (slot >= pageViews.length) return 0;
                return slot;
        }

	// seconds: seconds since the epoch; non-positive values give an empty string
	protected String formatTimestamp(long seconds) {
		// Zero and negative inputs stop here, which includes time fields still at their 0L
		// default.
		if (seconds <= 0L) return "";
		// Multiplies by 1000 to get the milliseconds that date formatting expects, using the
		// device's default time zone and locale. A new SimpleDateFormat is made on each call
		// because that class is not thread-safe to share.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(seconds * 1000L);
	}

        /**
         * Tries the manual slot, then the sensor slot, taking the first one whose flag is set and
         * whose value is positive, and falls back to slot 0. Example: weights {70, 0, 75} with
         * both flags true returns 75, and with weights[2] at 0 it returns 70.
         */
        public double getPreferredWeight() {
		if (preferManual && weights[2] > 0) return weights[2];
		if (preferSensor) {
                	if (weights[1] > 0) {
				return weights[1];
			}
		}
        	return weights[0];
	}

        /**
         * Unlike getPreferredWeight, this checks no value, so with preferManual set it returns
         * weightValues[2] even while that slot is still 0.0.
         */
        public double getPreferredWeightValue() {
		if (preferManual) {
                	return weightValues[2];
		}
		if (preferSensor) {
                	return weightValues[1];
		}
        	return weightValues[0];
	}

        /**
         * Same order as getPreferredWeight, but the empty marker is -9999 instead of a
         * non-positive value, so a stored 0.0 counts as a real distance. The int literal is
         * widened to double and compares exactly against the -9999.0 defaults.
         */
        public double getPreferredDistance() {
		if (preferManual && distances[2] != -9999) return distances[2];
		if (preferSensor) {
                	if (distances[1] != -9999) {
				return distances[1];
			}
		}
        	return distances[0];
	}

        /**
         * Picks the slot by flag alone, like getPreferredWeightValue. Since preferManual defaults
         * to true, it returns speeds[2] unless that flag is cleared.
         */
        public double getPreferredSpeed() {
		if (preferManual) {
                	return speeds[2];
		}
		if (preferSensor) {
                	return speeds[1];
		}
        	return speeds[0];
	}

	/**
	 * Formats with Locale.US so decimals always use a point: "%.1f" with 3.14159 gives "3.1" even
	 * on a device set to a comma locale. A bad format or mismatched argument is caught and passed
	 * to logError, and the caller gets the empty string.
	 */
	protected String formatString(String format, Object... args) {
		String str = "";
		try {
			str = String.format(Locale.US, format, args);
		} catch (Exception e) {
			logError(e.toString());
		}
		return str;
	}

        public Context getContext() { return appContext; }

	/**
	 * From here on every operation is left to the concrete subclass. Of the helpers above, only
	 * formatString calls into these, through logError.
	 */
	abstract void initViews();
	abstract void initListeners();
        abstract void onTitleChanged(String title);
        abstract void onPageChanged(int page);
        abstract void onStateChanged(boolean running);
	abstract void startTimer();
	abstract void stopTimer();
	abstract void showPage(int index);
	abstract void updateDisplay();
	abstract void handlePermissionResult(int requestCode, int[] grantResults, int permission);
        abstract void setBrightness(int brightness);
	abstract void setKeepScreenOn(boolean keepScreenOn);
	abstract void initPages();
	abstract void stopLocationUpdates();
	public abstract void setStatusText(String statusText);
	abstract void refreshLayout();
	abstract void applyViewStyle(View view, int color);
	abstract void setOrientation(int orientation);
	abstract void animateView(View view, float toAlpha);
	abstract void setViewVisibility(View view, int visibility);
	abstract void setViewColor(View view, int color);
	abstract void setViewBounds(View view, int x, int y, int w, int h);
	abstract void setViewAlpha(View view, int alpha);
	abstract void setViewPadding(View view, int padding);
	abstract void setWindowFlags(Window window, int bits);
	abstract void speak(String str);
	abstract void playSound(String name);
	abstract void setMapSource(String name);
	public abstract void showMessage(String message);
	abstract void loadFromFile(String filename);
	abstract void setTimeElapsed(long elapsedMillis);
	abstract void logError(String str);
	abstract void logMessage(String tag, String message);
	abstract void updateTimer();
	abstract void sendNotification(String type, String message, long lon);
	abstract void resetTimer();
	abstract void setSpeed(int speedKmh);
	abstract void pauseRecording();
	abstract void startRecording();
	abstract void resumeRecording();
	abstract void stopRecording();
	abstract void saveTrack();
        abstract void initSensors();
        abstract void releaseSensors();
        abstract Drawable getDrawableResource(int id);
}
