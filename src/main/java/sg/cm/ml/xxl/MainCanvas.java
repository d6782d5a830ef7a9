/*
 * Runs a puzzle game inside one Android view, in which the player drags a chain across adjacent
 * board cells of the same type. All drawing goes into a fixed 480 by 800 off-screen bitmap, which
 * onDraw scales to the real display. A thread started by the constructor sets the pace: each cycle
 * it steps counters such as Timer and chapinN, posts a redraw and waits until onDraw has drawn a
 * frame. drawGameView and pointerPressed both dispatch on the static drawStatus_ (-2 splash, 0
 * logo, 1 main menu, 2 game), and touches are mapped back into the 480 by 800 space first. In
 * play, onGameScreen starts a chain on a tap, onScroll grows or shrinks it through line_list and
 * fruitPlace, onTouchEvent settles it on release, and drawBack animates the clearing, falling and
 * refilling through the keylink stages, with most state held in fields shared by the drawing,
 * input and thread paths.
 */
package sg.cm.ml.xxl;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Draws through View.onDraw into its own bitmap. The SurfaceHolder.Callback methods only set
 * runing or call start, so they matter only if some holder calls them; the gesture listener
 * methods are fed by onTouchEvent.
 */
public class MainCanvas extends View implements GestureDetector.OnGestureListener,SurfaceHolder.Callback,Runnable
{
	public static final int GAME_CANCLE = 0;
	public static final int GAME_EXIT = 3;
	public static final int GAME_HELP = 2;
	public static final int GAME_MUSIC = 1;
	/**
	 * Logical canvas size, set to 480 by 800 in the constructor. Every coordinate in the drawing
	 * and hit-test code is in this space, never in device pixels.
	 */
	public static int HEIGHT;
	/**
	 * Abstract key codes assigned in the constructor (1 to 5 for up, down, left, right and fire;
	 * -6 and -7 for the soft keys) and compared by keyPressed and onMainScreen.
	 */
	private static int KEYCODE_DOWN;
	private static int KEYCODE_FIRE;
	private static int KEYCODE_LEFT;
	private static int KEYCODE_RIGHT;
	private static int KEYCODE_SOFTKEY_LEFT;//左
	private static int KEYCODE_SOFTKEY_RIGHT;//右
	private static int KEYCODE_UP;
	private static int KEY_NUM2;
	private static int KEY_NUM4;
	private static int KEY_NUM5;
	private static int KEY_NUM6;
	private static int KEY_NUM8;
	/**
	 * Main menu item indexes kept in currentKeyCode; keypad navigation wraps over 0 to 4, with up
	 * from 0 going to MAIN_KEY_EXIT.
	 */
	private static final byte MAIN_KEY_ABOUT = 3;//关于
	private static final byte MAIN_KEY_EXIT = 4;//退出
	private static final byte MAIN_KEY_HELP = 2;//帮助
	private static final byte MAIN_KEY_SETTING = 1;
	private static final byte MAIN_KEY_START = 0;//开始游戏
	public static int WIDTH;
	/**
	 * Real display size in pixels. The constructor divides these by 480 and 800 to get the scale
	 * factors, so they must be set before a MainCanvas is built.
	 */
	public static int aDisplayHeight;//实际屏幕高度
	public static int aDisplayWidth;//实际屏幕宽度
	public static int chapinNum;
	/**
	 * Screen state shared by drawing and input: -2 splash, -1 sound prompt, 0 logo, 1 main menu, 2
	 * game. It is static, so every instance sees the same value.
	 */
	public static byte drawStatus_;
	public static int getclink;
	/**
	 * While true, input only clears this flag; drawLaidai also clears it by itself on the seventh
	 * frame.
	 */
	public static boolean isLaidai;
	/**
	 * Set by the top-right box on the main menu. While true, drawfanhui shows the exit dialog, the
	 * normal tap handlers are skipped and onExitgame reads its two buttons.
	 */
	public static boolean isdianfanhui;
	public static boolean isover_;
	public static int mclink;
	/**
	 * Created by initSound, which must run before any sound plays; mclink, winclink and getclink
	 * hold the load ids its play calls use.
	 */
	public static SoundPool soundPlay;
	public static int winclink;
	public static int GAME_CURRENT = 0;
	/**
	 * Cleared on each screen change and set again once the next frame draws without an exception,
	 * so keyPressed ignores keys meant for a screen not yet shown.
	 */
	public static boolean canChange = false;
	public boolean runing = true;
	/**
	 * Read only by moveup: 0 puts its bar 55 pixels above the bottom edge, any other value 108.
	 */
	public static int viewguanggao = 0;//控制广告的显示
	private static int payNums = 0;
	private static byte curSendNumber = 0;
	/**
	 * Frame counter stepped by the game thread while no dialog or overlay is up, wrapped to 0 past
	 * 3600. Blinking uses Timer/4%2 or Timer%2, and run picks the game-over message from its
	 * value.
	 */
	public int Timer;//时间
	private int addbaoshi;
	private int allpaozha;
	private Bitmap anykey;
	private Bitmap arrow;
	private Bitmap arrowM;
	private int as;
	private Bitmap bang_;
	private Bitmap baoshiImg;
	private Bitmap baozhaImg;
	private Bitmap best_;
	private Bitmap bg_shell;
	private Bitmap big_;
	private Bitmap boomImg;
	private Bitmap bshan_;
	private Bitmap callhand;
	private int changeType;
	private int changepoint;
	private int changmoshi;
	private int chapinN;
	private int cleanNum;
	Context context;
	private Bitmap cool_;
	private int currentPlace;
	private int currentX;
	private int currentY;
	private Bitmap daoImg;
	private Bitmap daojuImg;
	private int daojuType;
	private int defen;
	private int douhua;
	private int douhua1;
	private int downNum;
	private Bitmap downPreImg_;
	/**
	 * Frames shown by the splash; drawFlashScreen moves on when it reaches 18.
	 */
	public int drawCount_;//游戏绘制次数
	private Bitmap duigou_;
	private int dus_;
	private int[] empty;
	public int fH;
	public int fW;
	private Bitmap failImg;
	private int fapaiSleep;
	private Bitmap fenImg_;
	private Bitmap fen_back;
	private Bitmap fhuiImg;
	private Bitmap finger_;
	private int firstClick;
	private Bitmap flashImage_;
	private Bitmap flashM_;
	private Bitmap flyshuzi_;
	private Bitmap[] fruitImg;
	/**
	 * Cell table, one row of 18 ints per board cell at index row*ge_col+col; the slots are listed
	 * in drawBack. Setting it to null makes drawBack rebuild the board on the next frame, which is
	 * how each new level and each retry gets a fresh board.
	 */
	private int[][] fruitPlace;
	private Bitmap gameback;
	private int gamelevel;
	private Bitmap gameoverImg;
	private int getCleanNum;
	private Bitmap gg1_;
	private Bitmap gg2_;
	private Bitmap gg3_;
	private int goIng;
	private int goNext;
	private int golink;
	private Bitmap gongxiImg;
	private Bitmap good_;
	private Bitmap gouImg;
	private Bitmap gshan_;
	private Bitmap guan_bg;
	private Bitmap guanlevelImg_;
	private Bitmap guanshan_;
	private Bitmap guo_;
	private int gxuanz_;
	private int hangpao;
	private Bitmap helpback;
	private Bitmap hengx_;
	private SurfaceHolder holder;
	private int i2;
	private int i3;
	private int i4;
	private boolean iPainCycle;
	private Bitmap imageBuffer;
	private int imoveup;
	private int[] infoList;
	private boolean isDaoju;
	private boolean isFaSMS;
	private boolean isFaTwo;
	private boolean isGameStart;
	private boolean isHelp;
	private boolean isMusic;
	private boolean isPreInfo;
	// 游戏菜单标志
	private boolean isSelectMenu;
	private boolean isViewGuanka;
	private boolean ischangemove;
	private boolean isdiaoshuiguo;
	private boolean isgokaishi;
	private Bitmap isound_;
	private boolean isshan_;
	private Bitmap jiafenImg;
	private Bitmap jiantou1_;
	private Bitmap jiantou2_;
	private Bitmap jinru_;
	public int jishiover;//游戏结束动画记时
	private int jishusleep;
	private boolean kaipian;
	/**
	 * Chain stage: 0 idle, 1 chain being dragged, 3 cells being cleared, 5 counting fall moves, 6
	 * falling. The fall code sets it back to 0 when the last fruit has landed.
	 */
	private int keylink;
	private Bitmap kuangx;
	private Bitmap lanjiImg;
	private Bitmap lanshuziImg;
	private int level;
	private Bitmap levelImg;
	private int lineM;
	private int lineM1;
	private int lineM2;
	private int lineM3;
	/**
	 * Chain list, allocated by gameIni. Per entry: [0] cell index or -1 when empty, [1] angle of
	 * the segment from that cell to the next, [2] 1 when that segment is drawn. The entry at
	 * linkkey is the tail and has no segment yet.
	 */
	private int[][] line_list;
	private int linemax;
	private Bitmap load8_bg;
	private Bitmap loadImg;
	private int loaddx;
	private Bitmap loads_;
	private Bitmap logoImage_;
	private Bitmap logoImagezi_;//LOGO资源图片
	private Bitmap logo_;
	private int mAngle;
	private int mDay;
	private int mMonth;
	private int mYMD;
	private int mYear;
	private Bitmap mcdan_;
	public int menuCount_;
	public int menuStatus_;
	private Bitmap menu_1;
	private Bitmap menuback;
	private int menuchaN;
	private Bitmap[] menuziImg;
	private Bitmap mmImg;
	private Bitmap modbg_;
	private int moveCol;//移动列
	private int moveDown;
	private int movePeop;//移动行
	private int moveType;
	private Bitmap movefood;
	private int next_level;
	private int nextpai;
	private int notscroll;
	private int nowT;
	private Bitmap npc_;
	private int nsleep;
	private Bitmap nvImg;
	private int opengnum;
	public int othertime;
	private int outtjq;
	private Bitmap overImg_;
	private int overNcha;
	private Bitmap over_bg;
	private Bitmap paimianImg;
	private boolean passGame;//是否通关
	private int passNcha;
	private int passokTX;
	private int[] path;
	private boolean pause;//是否暂停
	private Bitmap pauseImg;
	private Bitmap perfect_;
	private int playNum;
	private int play_biao;
	private Bitmap pnumImg;
	private Bitmap pointerImg;
	private Bitmap pointerImg2;
	private boolean preDisplayed;
	private int prepai;
	private String[] prestr_;
	private Bitmap qiImg;
	private int[][] qiudx;
	private int rdxiao;
	private Bitmap red_hua;
	private int red_z;
	private Bitmap resume_;
	private Bitmap rightmenu_;
	private Bitmap rightsaveImg;
	private Bitmap s_go;
	private int saveView;
	private int scoreNum;
	private int score_gopass;
	private int score_gx;
	private Bitmap score_hImg;
	private Bitmap score_nImg;
	private Bitmap score_tImg;
	private Bitmap scorefen_;
	private int setHardNum;
	private int setPicNum;
	private Bitmap shan1_;
	private Bitmap shan2_;
	private int[][] shanFrame;
	private Bitmap shanImg_;
	private int shengyu;
	private int shengyushuiguoNum;
	private int shengyuxiao;
	private int shuazixiao;
	private Bitmap shux_;
	private Bitmap[] shuziArr_;
	private Bitmap shuziImg;
	private Bitmap shuzilevImg;
	private int sleepMo;
	private int sleepPassTime;
	private int sleepTime;
	private int sleepW;
	private int sleep_xiao;
	private int sleeper;
	private int sleepkaipian;
	private int sleeptimepass;
	private int sleepupMove;
	private int sleepxx;
	private int slepM;
	private int smsInt;
	private Bitmap soundImg1;
	private Bitmap soundImg2;
	private Bitmap star_off;
	private Bitmap star_on;
	private String[] strsToShow;
	private Bitmap sucImg;
	private int[][] sz;
	private Bitmap t3_;
	private Bitmap t4_;
	private int tanpinN;
	private int tempN;
	private int tempPY;
	private int temp_go;
	private int tempjishu_;
	private int textd;
	private Thread thread_;
	private int timeClock;
	private Bitmap timeImg;
	private int timerSleep;
	private int toph;
	private int topmove;//顶部移动变量
	private int topsleepm;
	private int tp;
	private Bitmap ttImg;
	private Bitmap tuijianImg;
	private int tview;
	private Bitmap uback;
	private int upcount;
	private Bitmap updown_;
	private int uprow;
	private Bitmap uuImg;
	private int vdx;
	private int vheight;
	private int viewGuankaInt;
	private int viewsg;
	private int viewxiaofen;
	private int vsleep;//关卡动画延迟
	private int vvdx;
	private int vvdy;
	private int vword;
	private long waitTime;
	public int wanchengdu;
	private Bitmap word0_;
	private Bitmap word1_;
	private Bitmap word2_;
	private Bitmap word4_;
	private Bitmap word6_;
	private Bitmap xImg;
	private int xcurX;//当前坐标
	private int xcurY;//当前坐标
	private int xd;
	private Bitmap xian02_;
	private Bitmap xian135_;
	private Bitmap xian45_;
	private Bitmap xian90_;
	private int xiaoNum;
	private Bitmap xiao_eftImg;
	private int xiaocleannum;
	private Bitmap[] xiaoqiuImg;
	private Bitmap[] xiaoxiaoImg;
	private int xiaoxx;
	private Bitmap xinImg1;
	private Bitmap xinImg2;
	private int xinnum_;
	private int[][] xinshanFrame;
	private Bitmap xinxinImg_;
	private int xipai;
	private Bitmap xlev_;
	private Bitmap xmaohao;
	private Bitmap xtimeImg;
	private int xuanz_;
	private Bitmap xxImg_;
	public int yanInt;
	private int yd;
	private Bitmap zantingImg;
	private Bitmap[] zhaboom_;
	private int zhadan;
	private Bitmap zhaoImg;
	private Bitmap zhuanImg_;
	private Bitmap zoom_img;
	private int ztview;
	private Bitmap zxImg;
	private int currentKeyCode = 0;
	private boolean canExit = false;
	public MainActive mActive = null;
	private String tag="lian-ddp";
	private int getYMD=20141114;
	/**
	 * Index in line_list of the chain's tail; onScroll raises and lowers it as the drag grows or
	 * shrinks the chain.
	 */
	private int linkkey=0;//连接键
	private int centerW=50;//格子大小矩形像素
	private int centerH=50;//格子大小矩形像素
	private boolean isSound=true;
	private int send_ok=0;
	private long lastTime=0;
	/**
	 * Minimum cycle time in milliseconds; run adds one more sleeptime pause when a cycle finished
	 * faster than this.
	 */
	private long nSleep=30;
	/**
	 * Step length in milliseconds for the thread's sleeps; gameIni sets 100, the level-clear panel
	 * 200 and the next level 120.
	 */
	private int sleeptime=120;
	private int ar4[] ={0, 2, 2  ,1,1,1,1,2    ,1,1,1,0    ,1,2,4   ,1,1,1    ,0,4,2,2    ,1 };
	private int ar [] ={6,5,4,3,2,1,1,2,3,4,5,6};
	private int score_tx=660;
	private int score_hx=0;
	/**
	 * 1 while a committed chain is being cleared or is falling; onScroll does not extend chains
	 * until it is 0 again.
	 */
	private int nottuodong=0;
	/**
	 * Score that drawPassLevel compares defen against; FreeGameSourse resets it to 2800 and each
	 * pass there adds 500.
	 */
	private int passfen=2800;
	private int zoom_s=10;
	private int paiNum=1;
	/**
	 * Initial size only: drawBack sets 12 rows and 6 columns in mode 0, with rows 0 to 4 kept
	 * above the visible board.
	 */
	private int ge_row=7;//行
	private int ge_col=6;//列
	/**
	 * Board origin; drawBack changes it to (15, 200) in mode 0.
	 */
	private int offsetX=30;
	private int offsetY=173;
	/**
	 * linkw is the drawn fruit width and backw the cell pitch; both are 70, so the centring term
	 * (backw-linkw)/2 comes to 0.
	 */
	private int linkw=70;
	private int backw=70;
	/**
	 * Clock value that drawTime shows as minutes and seconds; gameIni sets 90 and each level
	 * set-up picks a new value, copied to nowT for retries.
	 */
	private int timeNum=45;
	private int leiNum_=1;
	private int changeNum_=1;
	private int shuaziNum_=1;
	private int tempsetX=24;
	private int tempsetY=24;
	private int mobang=5;
	private int tempd=0;
	private int pwx=6;
	private int pwh=9;
	private int changeup=-1;
	private String stringForShow="";
	private Handler handlerMsg;
	public int SCREEN_W;
	public int SCREEN_H;
	/**
	 * Rebuilt by every onDraw to scale the frame to the screen; onDown and onScroll read its scale
	 * to map touches back to 480 by 800.
	 */
	public Matrix matrix;//矩阵变换
	public PointF mapTL;
	public float scaleWidth;// 宽度缩放比例
	public float scaleHeight;// 高度缩放比例
	/**
	 * Off-screen 480 by 800 frame and the canvas gr that draws into it. All draw methods write
	 * here; onDraw only copies the finished frame to the screen.
	 */
	public Bitmap image;
	public Canvas gr;
	public Paint iPaint;
	public Canvas iG;
	private Paint paint;
	private Random rdo;
	private GestureDetector gd;
	private List hashmap;

	/**
	 * Fixes the logical size, prepares the off-screen frame, key codes, paint and gesture
	 * detector, and starts the game thread last.
	 */
	public MainCanvas(Context context,Handler messageHandler)
	{
		super(context);
		handlerMsg=messageHandler;
		SCREEN_W = 480;
		SCREEN_H = 800;
		WIDTH=480;
		HEIGHT=800;

		matrix = new Matrix();

		mapTL = new PointF();

		// Example: a 1080 by 1920 display gives scaleWidth 2.25 and scaleHeight 2.4; a 480 by 800
		// display gives 1 and 1.
		scaleWidth = (float) MainCanvas.aDisplayWidth / SCREEN_W;
		scaleHeight = (float) MainCanvas.aDisplayHeight / SCREEN_H;
		image = Bitmap.createBitmap(SCREEN_W, SCREEN_H,
				Bitmap.Config.ARGB_8888);

		gr = new Canvas();

		gr.setBitmap(image);
		iPaint = new Paint();

		iG = new Canvas();
		gr.drawBitmap(image, 0, 0, iPaint);

		// The context must be the MainActive activity: the cast throws otherwise, and asset
		// loading and finish go through it.
		mActive = (MainActive) context;
		setFocusableInTouchMode(true);
		KEYCODE_UP = 1;
		KEYCODE_DOWN = 2;
		KEYCODE_LEFT = 3;
		KEYCODE_RIGHT = 4;
		KEYCODE_FIRE = 5;
		KEYCODE_SOFTKEY_LEFT = -6;
		KEYCODE_SOFTKEY_RIGHT = -7;
		paint = new Paint();
		rdo = new Random();
		setFont();
		try {
			inIt();
			gd = new GestureDetector(this);
			gd.setIsLongpressEnabled(true);
			hashmap = new ArrayList<>();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The thread begins posting redraws at once, so everything it and onDraw read has to be
		// set up above this line.
		new Thread(this).start();
	}

	private void getDate(){
	}

	/**
	 * Converts the press from view pixels to logical space with the scale of the last onDraw's
	 * matrix and passes it to pointerPressed. Example: at scale 2.25 a touch at x 540 becomes 240.
	 * Before the first onDraw the matrix is the identity, so coordinates pass unchanged.
	 * onTouchEvent does not use the return value and returns true itself.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		float a[]=new float[9];
		int pointerTempX;
		int pointerTempY;
		matrix.getValues(a);
		pointerTempX = (int)((mapTL.x + x ) / a[Matrix.MSCALE_X] );
		pointerTempY = (int)((mapTL.y + y ) / a[Matrix.MSCALE_Y] );

		pointerPressed(pointerTempX,pointerTempY);
		Log.d(tag, "onDown---");
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.d(tag, "onFling----------keylink="+keylink);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d(tag, "onLongPress");
	}

	/**
	 * Grows or shrinks the chain while a finger drags. Both the gesture's start and the current
	 * point are mapped to logical space; only the current point picks a cell, and only while a
	 * chain is active (keylink 1), no clear is running, no dialog is up and the start animation
	 * has finished.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		try {
			float x1 = e1.getX();
			float y1 = e1.getY();
			float x2 = e2.getX();
			float y2 = e2.getY();
			float a[] = new float[9];
			matrix.getValues(a);

			int tx1 = (int) ((mapTL.x + x1) / a[Matrix.MSCALE_X]);
			int ty1 = (int) ((mapTL.y + y1) / a[Matrix.MSCALE_Y]);
			int tx2 = (int) ((mapTL.x + x2) / a[Matrix.MSCALE_X]);
			int ty2 = (int) ((mapTL.y + y2) / a[Matrix.MSCALE_Y]);

			int dx = tx2 - tx1;
			int dy = ty2 - ty1;
			if (!passGame &&!canExit&&!isHelp && !isMusic &&fruitPlace !=null&&line_list!=null&&nottuodong==0&&drawStatus_==2&&isgokaishi&&keylink==1) {
				// Only rows 5 and below are searched: rows 0 to 4 lie above offsetY, hidden under
				// the header.
				for (int j = 0+ge_col*5; j < ge_row * ge_col; j++) {
					// The hit box is inset 2 pixels on each side, so a finger on the line between
					// two cells selects neither.
					if(tx2>=fruitPlace[j][0]+2&&tx2<fruitPlace[j][0] + backw-2&&ty2>=fruitPlace[j][1]+2&&ty2<fruitPlace[j][1]+backw-2){
						// The drag must have begun below offsetY, on the board itself.
						if(ty1>offsetY){
							// 颜色相同才能连线. Only a cell within one column of the tail counts, so an
							// index step across a row's end is no neighbour.
							if(fruitPlace[j][2]==fruitPlace[line_list[linkkey][0]][2]&&Math.abs(j%ge_col-line_list[linkkey][0]%ge_col)<2){
								Log.d(tag, "onScroll---------yan se tong>>="+linkkey+",="+line_list[linkkey][0]);
								// Each of the eight blocks below handles one neighbour of the
								// tail. An unmarked neighbour is appended: the tail entry gets the
								// segment angle, the cell is marked with [4] = -1 and gets
								// cleanNum*5 as its fly-out value. Example with 6 columns: tail
								// 40, finger on 34 (one row up) records -180, appends 34 and, with
								// cleanNum now 2, stores 10. A neighbour already marked pops the
								// tail instead: the tail cell is unmarked, the segment into it
								// cleared, and linkkey and cleanNum drop by one.
								if(j==line_list[linkkey][0]-ge_col ){
									if(fruitPlace[j][4]!=-1){
										line_list[linkkey][1] =-180;
										line_list[linkkey][2] = 1;
										line_list[linkkey + 1][0] = j;
										linkkey++;
										fruitPlace[j][4] = -1;
										cleanNum++;
										fruitPlace[j][15]=cleanNum*5;
									}else {
										fruitPlace[line_list[linkkey][0]][4] = 0;
										line_list[linkkey-1][1] = 0;
										line_list[linkkey-1][2] = 0;
										line_list[linkkey][0]=-1;
										linkkey--;
										cleanNum--;
									}
								}
								// Angles for the other directions: up-left -225, up-right -135,
								// left -270, right -90, down 0, down-left -315, down-right -45;
								// drawBack picks the link image and its offset from these values.
								if(j==line_list[linkkey][0]-ge_col-1){
									if(fruitPlace[j][4]!=-1){
										line_list[linkkey][1] =-225;
										line_list[linkkey][2] = 1;
										line_list[linkkey + 1][0] = j;
										linkkey++;
										fruitPlace[j][4] = -1;
										cleanNum++;
										fruitPlace[j][15]=cleanNum*5;
									}else {
										fruitPlace[line_list[linkkey][0]][4] = 0;
										line_list[linkkey-1][1] = 0;
										line_list[linkkey-1][2] = 0;
										line_list[linkkey][0]=-1;
										linkkey--;
										cleanNum--;
									}
								}
								if(j==line_list[linkkey][0]-ge_col+1){
									if(fruitPlace[j][4]!=-1){
										line_list[linkkey][1] =-135;
										line_list[linkkey][2] = 1;
										line_list[linkkey + 1][0] = j;
										linkkey++;
										fruitPlace[j][4] = -1;
										cleanNum++;
										fruitPlace[j][15]=cleanNum*5;
									}else {
										fruitPlace[line_list[linkkey][0]][4] = 0;
										line_list[linkkey-1][1] = 0;
										line_list[linkkey-1][2] = 0;
										line_list[linkkey][0]=-1;
										linkkey--;
										cleanNum--;
									}
								}

								if(j==line_list[linkkey][0]-1){
									if(fruitPlace[j][4]!=-1){
										line_list[linkkey][1] =-270;
										line_list[linkkey][2] = 1;
										line_list[linkkey + 1][0] = j;
										linkkey++;
										fruitPlace[j][4] = -1;
										cleanNum++;
										fruitPlace[j][15]=cleanNum*5;
									}else {
										fruitPlace[line_list[linkkey][0]][4] = 0;
										line_list[linkkey-1][1] = 0;
										line_list[linkkey-1][2] = 0;
										line_list[linkkey][0]=-1;
										linkkey--;
										cleanNum--;
									}
								}
								if(j==line_list[linkkey][0]+1){
									if(fruitPlace[j][4]!=-1){
										line_list[linkkey][1] =-90;
										line_list[linkkey][2] = 1;
										line_list[linkkey + 1][0] = j;
										linkkey++;
										fruitPlace[j][4] = -1;
										cleanNum++;
										fruitPlace[j][15]=cleanNum*5;
									}else {
										fruitPlace[line_list[linkkey][0]][4] = 0;
										line_list[linkkey-1][1] = 0;
										line_list[linkkey-1][2] = 0;
										line_list[linkkey][0]=-1;
										linkkey--;
										cleanNum--;
									}
								}
								if(j==line_list[linkkey][0]+ge_col){
									if(fruitPlace[j][4]!=-1){
										line_list[linkkey][1] =0;
										line_list[linkkey][2] = 1;
										line_list[linkkey + 1][0] = j;
										linkkey++;
										fruitPlace[j][4] = -1;
										cleanNum++;
										fruitPlace[j][15]=cleanNum*5;
									}else {
										fruitPlace[line_list[linkkey][0]][4] = 0;
										line_list[linkkey-1][1] = 0;
										line_list[linkkey-1][2] = 0;
										line_list[linkkey][0]=-1;
										linkkey--;
										cleanNum--;
									}
								}

								if(j==line_list[linkkey][0]+ge_col-1){
									if(fruitPlace[j][4]!=-1){
										line_list[linkkey][1] =-315;
										line_list[linkkey][2] = 1;
										line_list[linkkey + 1][0] = j;
										linkkey++;
										fruitPlace[j][4] = -1;
										cleanNum++;
										fruitPlace[j][15]=cleanNum*5;
									}else {
										fruitPlace[line_list[linkkey][0]][4] = 0;
										line_list[linkkey-1][1] = 0;
										line_list[linkkey-1][2] = 0;
										line_list[linkkey][0]=-1;
										linkkey--;
										cleanNum--;
									}
								}
								if(j==line_list[linkkey][0]+ge_col+1){
									if(fruitPlace[j][4]!=-1){
										line_list[linkkey][1] =-45;
										line_list[linkkey][2] = 1;
										line_list[linkkey + 1][0] = j;
										linkkey++;
										fruitPlace[j][4] = -1;
										cleanNum++;
										fruitPlace[j][15]=cleanNum*5;
									}else {
										fruitPlace[line_list[linkkey][0]][4] = 0;
										line_list[linkkey-1][1] = 0;
										line_list[linkkey-1][2] = 0;
										line_list[linkkey][0]=-1;
										linkkey--;
										cleanNum--;
									}
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(tag, "onScroll----------keylink="+keylink);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.d(tag, "onShowPress---------");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d(tag, "onSingleTapUp-------------");
		return false;
	}

	// 初始化声音
	public static void initSound(Context context) {
		// Static and separate from the view: up to 15 streams on the music stream. The three load
		// ids are what the play calls use, so this must run before any clear or win sound.
		soundPlay = new SoundPool(15, AudioManager.STREAM_MUSIC, 100);
		mclink = soundPlay.load(context, R.raw.xiaox, 1);
		winclink = soundPlay.load(context, R.raw.win, 1);
		getclink = soundPlay.load(context, R.raw.get, 1);
	}

	/**
	 * Starts at the splash screen (-2) with the counters cleared; runs in the constructor before
	 * the game thread starts.
	 */
	private void inIt() {
		drawStatus_ = -2;//flash
		drawCount_ = 0;
		menuStatus_ = 0;
		menuCount_ = 0;
		runing = true;
		pause = false;
	}

	/**
	 * Rejects any component outside 0 to 255: OR-ing the three and shifting right by 8 leaves a
	 * nonzero value if any has a bit above bit 7, negatives included. Example: (255, 128, 0) packs
	 * to 0xFF8000 and is set as 0xFFFF8000.
	 */
	public void setColor(int r, int g, int b) {
		if ((r | g | b) >> 8 != 0) {
			throw new IllegalArgumentException();
		}
		int mRGB = r << 16 | g << 8 | b;
		paint.setColor(0xff000000 | mRGB);// 先设置为不透明，再设置颜色
	}

	/**
	 * fW and fH copy the 23-pixel text size and serve as the nominal glyph size for centring, e.g.
	 * WIDTH/2 - fW*4/2 for a four-character title.
	 */
	private void setFont() {
		paint.setAntiAlias(true);
		paint.setColor(0xffff0000);
		paint.setTextSize(23f);
		fH = 23;
		fW = 23;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v(tag, "------------surfaceCreated");
		runing = true;
	}

	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.v(tag, "-----------------surfaceChanged");
		start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(tag, "--来电时调用，--结束Thread-------surfaceDestroyed");
		runing = false;
	}

	/**
	 * On finger up during a chain the chain is settled. Three or more cells commit: keylink 3
	 * makes drawBack run checkXiaoTwo, dragging is blocked, the chain list empties and every
	 * marked visible cell gets type -1 so its fruit stops drawing. Fewer cells are undone: marks
	 * and fly-out values are cleared and the chain returns to idle. Every event, the up included,
	 * then goes to the gesture detector, which calls onDown and onScroll.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Nothing to settle when no chain is active, another screen is showing, or a
				// dialog, pass panel or overlay is up.
				if (passGame || canExit || isHelp || isMusic ||fruitPlace ==null||line_list==null|| drawStatus_!=2||keylink!=1) {

				}else{
					if(cleanNum>=3){
						keylink=3;
						nottuodong=1;
						for(int k=0;k<line_list.length;k++){
							line_list[k][0]=-1;
							line_list[k][1] = 0;
							line_list[k][2] = 0;
						}
						linkkey=0;
						for (int j =0+ ge_col*5; j < ge_row * ge_col; j++) {
							if(fruitPlace[j][4] == -1){
								fruitPlace[j][2] = -1;
							}
						}
						Log.v(tag, "消除数--------:"+cleanNum);
					}else{
						for (int j =0; j < ge_row * ge_col; j++) {
							if(fruitPlace[j][4] == -1){
								fruitPlace[j][4] = 0;
								fruitPlace[j][15] = 0;
							}
						}
						for(int k=0;k<line_list.length;k++){
							line_list[k][0]=-1;
							line_list[k][1] = 0;
							line_list[k][2] = 0;
						}
						linkkey=0;
						nottuodong=0;
						keylink=0;
						cleanNum=0;
						Log.v(tag, "进来了》--------:");
					}
				}

				Log.v(tag, "终止触摸---up------>>");
				break;
			default:
				break;
		}
		try {
			gd.onTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Hit boxes of the exit dialog: the left box (x 125..200, y 400..465) finishes the activity
	 * and exits the process, the right box (x 290..360) closes the dialog and drops its image so
	 * it reloads next time. Both act only while the dialog is up.
	 */
	private void onExitgame(int x, int y) {
		if (isdianfanhui) {
			if (x > 125 && x < 200 && y > 400 && y < 465) {
				System.gc();
				mActive.finish();
				System.exit(0);
			}
			if (x > 290 && x < 360 && y > 400 && y < 465) {
				isdianfanhui = false;
				fhuiImg = null;
			}
		}
	}

	protected void hideNotify() {
	}

	/**
	 * Counts frames while isLaidai is set and clears it on the seventh; it draws nothing itself.
	 */
	private void drawLaidai(Canvas gr){
		if(isLaidai){
			ztview++;
			if(ztview>6){
				ztview=0;
				isLaidai=false;
			}
		}
	}

	/**
	 * Loads the exit dialog image on first use and draws it centred horizontally at y 300 while
	 * isdianfanhui is set.
	 */
	private void drawfanhui(Canvas gr){
		if(isdianfanhui) {
			if (fhuiImg==null)
				fhuiImg = getImageFromAssetFile("drawable/fhui");
			if (fhuiImg!=null)
				drawBitmapImg(gr, fhuiImg,WIDTH/2-fhuiImg.getWidth()/2,300,0);
		}
	}

	/**
	 * Sets up a new game run from the main menu: scores via paiIni, a fresh Random, the level
	 * banner armed (isViewGuanka) and the start animation pending (isgokaishi false), which blocks
	 * chain input until drawgo_ finishes. The clock value 90 is copied to nowT so a retry restores
	 * it.
	 */
	private void gameIni() {
		pause = false;
		drawCount_ = 0;
		canExit = false;
		isover_= false;
		infoList = new int[5];
		infoList[0] = 0;
		infoList[4] = 0;

		GAME_CURRENT = 0;
		rdo = new Random();
		othertime = 0;
		paiIni();
		isSelectMenu = false;
		isPreInfo = false;
		isViewGuanka=true;

		// Fifty entries hold a chain; the 12 by 6 board has 42 visible cells, so any chain fits,
		// including the entry linkkey+1 that onScroll writes.
		line_list = new int[50][3];
		for(int i=0;i<line_list.length;i++){
			line_list[i][0]=-1;
			line_list[i][1]=0;
			line_list[i][2]=0;
		}
		linkkey=0;

		isgokaishi=false;
		sleeptime = 100;
		dus_ = 0;
		timeNum=90;
		nowT=timeNum;
	}

	public void start() {
	}

	/**
	 * Loads assets/<fileName>.png. Any failure prints the stack trace and returns null, which the
	 * callers that test for null treat as not loaded yet and try again on a later frame.
	 */
	public Bitmap getImageFromAssetFile(String fileName) {
		Bitmap timage = null;
		try {
			AssetManager am = mActive.getAssets();
			InputStream inputStream = am.open(fileName + ".png");
			timage = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timage;
	}

	/**
	 * The image's top-left corner goes at (x, y) whatever anchor is; callers centre by subtracting
	 * half the width themselves.
	 */
	private  void drawBitmapImg(Canvas gr, Bitmap img, int x, int y, int anchor) {
		gr.drawBitmap(img, x, y, paint);
	}

	/**
	 * Draws part of img into the w by h rectangle at (px, py). For trans 0 the clip limits drawing
	 * to that rectangle and the whole bitmap is offset so source point (ix, iy) lands on (px, py);
	 * e.g. digit 7 from a strip of 16-pixel digits uses ix 112. Trans 1 to 3 instead mirror or
	 * rotate the top-left w by h of img, ignoring ix and iy. save and restore keep the clip from
	 * reaching later draws.
	 */
	public void drawImageRegion(Canvas g, Bitmap img, int ix, int iy, int w, int h, int trans, int px, int py, int alpha) {
		g.save();
		Matrix matrix = new Matrix();
		// 设置剪裁区
		g.clipRect(px, py, px + w, py + h);
		switch (trans) {
			case 0:
				g.drawBitmap(img, px - ix, py - iy, paint);
				break;
			case 1:
				matrix.setScale(-1, 1);
				g.drawBitmap(Bitmap.createBitmap(img, 0, 0, w, h, matrix, true), px, py, paint);
				break;
			case 2:
				matrix.setRotate(180);
				g.drawBitmap(Bitmap.createBitmap(img, 0, 0, w, h, matrix, true), px, py, paint);
				break;
			case 3:
				matrix.setRotate(90);
				g.drawBitmap(Bitmap.createBitmap(img, 0, 0, w, h, matrix, true), px, py, paint);
				break;
			default:
				break;
		}
		g.restore();
	}

	public void createBackMid(int i) {
	}

	public void playBackMid(int i) {
	}

	public void closedMid(int i) {
	}

	public void changeClosedMid(int flag) {
	}

	/**
	 * Clears a game on leaving it: level images are dropped to reload, fruitPlace and sz are
	 * nulled so drawBack rebuilds the board, and chain state, scores, gamelevel, passfen (2800)
	 * and the clock (45) are reset. score_gx and score_tx are reset later by paiIni when gameIni
	 * starts the next game.
	 */
	public void FreeGameSourse() {
		saveView=0;
		stringForShow="";

		gameback = null;
		good_  = null;
		cool_ = null;
		best_ = null;
		perfect_ = null;
		score_tImg  = null;
		score_nImg = null;
		score_hImg  = null;
		viewsg=0;

		sleepW=0;
		next_level=0;
		tanpinN=0;
		opengnum=0;
		kaipian=false;
		gamelevel=0;
		allpaozha=0;
		fruitPlace=null;
		fruitImg=null;
		sz=null;
		sleepupMove=0;
		changeup=-1;
		upcount=0;
		keylink=0;
		cleanNum=0;
		downNum=0;
		tempN=0;
		xiaocleannum=0;
		viewxiaofen=0;
		goIng=0;
		golink=0;
		nottuodong=0;
		ischangemove =false;
		timerSleep=0;
		defen=0;
		passfen=2800;
		topsleepm=0;
		topmove=0;
		mobang=5;
		getCleanNum=0;
		shengyu=0;
		getCleanNum=0;
		scoreNum=0;
		timeNum=45;

		xipai=0;

		shengyuxiao=0;
		paimianImg=null;
		qiImg=null;

		isSelectMenu = false;
		isPreInfo = false;
		isGameStart = false;
		passGame = false;
		isPreInfo =false;
		sucImg=null;
		sleepPassTime=0;
		isover_= false;
		sleepTime=0;
		arrow=null;
		changmoshi=0;
		currentPlace=0;

		Timer=0;

		outtjq= 0;
		leiNum_=1;
		changeNum_=1;
		shuaziNum_=1;
		shuazixiao=0;
		zhadan=0;
		changepoint=0;
		tempjishu_=0;
		xuanz_=0;
		xinnum_=0;
		red_hua=null;
		resume_=null;
		menu_1=null;
		over_bg=null;
		big_=null;
	}

	public void onDrawGame(Canvas gr) {
	}

	/**
	 * Draws the whole scene into the off-screen frame, then copies it to the view scaled by a
	 * fresh matrix. Setting iPainCycle last releases the game thread waiting in run, which then
	 * posts the next redraw.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		iG = canvas;
		drawGameView(gr);
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
		iG.drawBitmap(image, matrix, null);
		iPainCycle = true;
	}

	/**
	 * Dispatches by drawStatus_. In state 2 the screens go mode menu until isSelectMenu, info page
	 * until isPreInfo, then play; starting from the main menu sets both flags, so play begins at
	 * once. canChange is set only when the frame finished without an exception.
	 */
	public void drawGameView(Canvas gr) // 绘制游戏界面
	{
		try {
			switch (drawStatus_) {
			case -2:
				drawFlashScreen(gr);
				break;
			case -1:
				drawIsOnSound();
				break;
			case 0:
				drawXLogo(gr);
				drawfanhui(gr);
				drawLaidai(gr);
				break;
			case 1:
				drawMainScreen(gr);
				drawfanhui(gr);
				drawLaidai(gr);
				othertime=0;
				break;
			case 2: // 游戏主界面
				if (!isSelectMenu) {
					selectMenu(gr);
				}
				if (isSelectMenu) {
					if (!isPreInfo) {//提示说明
						drawPregoInfo(gr);// 游戏提示信息
					} else{//进入游戏
						if(playNum<3){
							drawGameScreen(gr);
						}
					}
				}
				drawfanhui(gr);
				drawLaidai(gr);
				break;
			default:
				break;
			}

			canChange = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the requested count and resets curSendNumber before calling payMoney.
	 */
	private final void payMoneyInit(int payNum) {
		payNums = payNum;
		curSendNumber = 0;
		payMoney();
	}

	public final void payMoney() {
	}

	private final void payMoney2() {
	}

	private void drawMessageMS() {
	}

	private void drawMessageMSTwo() {
	}

	private void drawMessageMSThree() {
	}

	private void drawIsOnSound() {
	}

	private void isOnSound(int keyCode) {
	}

	/**
	 * Keypad input, ignored until canChange shows the current screen has drawn. While isLaidai is
	 * up, only KEY_NUM5, which clears it, has an effect.
	 */
	public void keyPressed(int keyCode) {
		try {
			if (canChange) {
				switch (drawStatus_) {
				case -1:
					isOnSound(keyCode);
					break;
				case 0:
					if (!isLaidai) {
						onXLogo(keyCode);
					}else{
						if(keyCode==KEY_NUM5){
							isLaidai=false;
						}
					}
					break;
				case 1:	// MainScreen 主画面
					if (!isLaidai) {
						onMainScreen(keyCode);
					}else{
						if(keyCode==KEY_NUM5){
							isLaidai=false;
						}
					}
					break;
				case 2:
					// 菜单画面
					if (!isLaidai) {
						if(!isFaSMS){
							// The mode-chosen branch is tested before the block that sets
							// isSelectMenu, so one key press cannot both choose the mode and leave
							// the info page.
							if (isSelectMenu) {
								if (!isPreInfo) {//游戏说明
									if (keyCode == KEYCODE_SOFTKEY_RIGHT || keyCode == KEYCODE_FIRE) {
										// 显示游戏提示信息
										isPreInfo = true;
										prestr_ = null;
										downPreImg_ = null;
										mmImg = null;
									}
								} else {
									onGameScreen(keyCode);
								}
							}
							// Up and down toggle changmoshi between 0 and 1, wrapping at each end;
							// fire or either soft key accepts and drops the menu images.
							if (!isSelectMenu) {
								if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
									changmoshi--;
									if (changmoshi < 0)
										changmoshi = 1;
								}
								if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
									changmoshi++;
									if (changmoshi > 1)
										changmoshi = 0;
								}
								if (keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5 || keyCode == KEYCODE_SOFTKEY_LEFT || keyCode == KEYCODE_SOFTKEY_RIGHT) {
									isSelectMenu = true;
									modbg_=null;
									downPreImg_=null;
								}
							}
						}
					}else{
						if(keyCode==KEY_NUM5){
							isLaidai=false;
						}
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a tap already mapped to logical space. In states 0 and 1 the screen's own handler
	 * runs only while the exit dialog is hidden, while onExitgame is always called and checks the
	 * dialog itself. While isLaidai is set, any tap with x above 0 only clears it.
	 */
	public void pointerPressed(int x, int y) {
		switch (drawStatus_) {
		case 0: {
			if (!isLaidai) {
				if (!isdianfanhui) {// 正常游戏判断按键
					onXLogo(x,y);
				}
				onExitgame(x, y);
			}else{
				if (x>0) {
					isLaidai=false;
				}
			}
			break;
		}
		case 1: {	// 主画面
			if (!isLaidai) {
				if (!isdianfanhui) {// 正常游戏判断按键
					onMainScreen(x,y);
				}
				onExitgame(x, y);
			}else{
				if (x>0) {
					isLaidai=false;
				}
			}
			break;
		}
		case 2: {	// 游戏画面
			if (!isLaidai) {
				if(!isFaSMS){
					if (isSelectMenu) {
						if (!isPreInfo) {
							// Info page for mode 0: the three boxes at y 70..220 pick setPicNum 0
							// to 2, the three at y 350..510 pick setHardNum 0 to 2, and the
							// 85-pixel bottom-right corner confirms and drops the page images.
							if(changmoshi==0){
								if(x>60&&x<180&&y>70&&y<220){
									setPicNum = 0;
								}
								if(x>180&&x<296&&y>70&&y<220){
									setPicNum = 1;
								}
								if(x>=296&&x<420&&y>70&&y<220){
									setPicNum = 2;
								}
								//难度选择
								if(x>100&&x<200&&y>350&&y<510){
									setHardNum = 0;
								}
								if(x>200&&x<305&&y>350&&y<510){
									setHardNum = 1;
								}
								if(x>305&&x<420&&y>350&&y<510){
									setHardNum = 2;
								}
								if(x>(WIDTH-85)&&y>(HEIGHT-85)){
									isPreInfo = true;
									prestr_ = null;
									downPreImg_ = null;
									mmImg = null;
									duigou_=null;
								}
							}
							if(changmoshi==1){
								if(x>(WIDTH-85)&&y>(HEIGHT-85)){
									isPreInfo = true;
									prestr_ = null;
									downPreImg_ = null;
									mmImg = null;
									duigou_=null;
								}
							}
						} else {
							if (!isdianfanhui) {// 正常游戏判断按键
								onGameScreen(x,y);
							}
							onExitgame(x,y);
						}
					}
					// Mode menu: the upper area picks mode 0 with medium difficulty (1), the lower
					// area mode 1, and the button at x 150..300, y 670..755 enters with medium
					// difficulty.
					if(!isSelectMenu){
						if(x>50&&x<450){
							if(y>70&&y<320){
								if(changmoshi!=0){
									changmoshi=0;
									setHardNum = 1;//默认中等难度
								}
							}
							if( y>=400&&y<640){
								if(changmoshi!=1){
									changmoshi=1;
								}
							}
							if(x>150&&x<300&&y>670&&y<755){
								isSelectMenu = true;
								setHardNum = 1;//默认中等难度
								modbg_=null;
								jinru_=null;
								downPreImg_=null;
							}
						}
					}
				}
			}else{
				if (x>0) {
					isLaidai=false;
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Leaves the logo once moveDown reaches 10, which drawXLogo reaches on its fifth frame at 2
	 * per frame; earlier presses do nothing.
	 */
	private void onXLogo(int keyCode) {
		if (moveDown>=10) {
			logo_ = null;
			anykey = null;
			nvImg=null;
			drawStatus_ = 1;// 进入主画面
		}
	}

	private void onXLogo(int x, int y) {
		if (moveDown>=10&&x>0) {
			logo_ = null;
			anykey = null;
			nvImg=null;
			drawStatus_ = 1;// 进入主画面
		}
	}

	/**
	 * Main menu taps. On the menu page the box at x 380..460, y 200..275 toggles isSound and the
	 * box at the top right opens the exit dialog.
	 */
	private void onMainScreen(int x, int y) {
		if (menuStatus_ == 0) {
			if (x > 380&&x<460&&y > 200&&y < 275) {
				// 声音开关
				if (isSound==true){
					isSound = false;
				}else{
					isSound = true;
				}
			}
			if (x > 350&&x<460&&y > 20&&y < 125) {
				isdianfanhui=true;
			}
		}
		if (x > 190&&x<WIDTH&&menuStatus_ == 0) {

			// lineM1 counts frames drawn on the menu page, so the start box answers only after 12.
			// The first test sets currentKeyCode to START and the next one then starts the game,
			// so a single tap does both.
			if (x > 190&&x<300&&y > 350&&y < 460&&lineM1>12&&currentKeyCode != MAIN_KEY_START) {
				currentKeyCode = MAIN_KEY_START;
			}
			if (x > 375&&x<440&&y > 620&&y < 690&&currentKeyCode != MAIN_KEY_HELP) {// 帮助
				currentKeyCode = MAIN_KEY_HELP;
			}
			// Starting frees the menu images, blocks keys until the game draws, switches to state
			// 2 and runs gameIni. Both menu flags are set so the mode menu and info page are
			// skipped, and message 1 goes to the activity's handler.
			if (currentKeyCode == MAIN_KEY_START&&lineM1>12&&x > 190&&x<300&&y > 350&&y < 460) {// 开始游戏
				FreeMenuSourse();
				canChange =false;
				drawStatus_ = 2;
				gameIni();
				isFaSMS = false;
				isFaTwo = false;
				changmoshi=0;
				isSelectMenu =true;
				isPreInfo=true;
				Message msg = new Message();
				msg.what = 1;
				handlerMsg.sendMessage(msg);
			}
			if (x > 375&&x<440&&y > 620&&y < 690&&currentKeyCode == MAIN_KEY_HELP) {// 帮助
				if (menuStatus_ == 0) {
					menuStatus_ = 2; // 进入游戏帮助菜单画面
					return;
				}
				if (menuStatus_ == 0) {
					strsToShow = null;
				}
				menuCount_ = 0;
			}

		}

		// Back area of the settings, help and about pages; a tap there returns to the menu only
		// when currentKeyCode names the page that is open.
		if (x > 360&&y>470&&y<590&&menuStatus_>0) {
			if (currentKeyCode == MAIN_KEY_SETTING && menuStatus_ == 1) {//声音
				menuStatus_ = 0;
				strsToShow=null;
				menuCount_ =0;
			}
			if (currentKeyCode == MAIN_KEY_HELP && menuStatus_ == 2) {
				menuStatus_ = 0;
				strsToShow=null;
				menuCount_ =0;
			}
			if (currentKeyCode == MAIN_KEY_ABOUT && menuStatus_ == 3) {
				menuStatus_ = 0;
				strsToShow=null;
				menuCount_ =0;
			}
		}
	}

	/**
	 * Keypad menu. Up and down move currentKeyCode over 0 to 4 with wrap, or scroll help and about
	 * text through menuCount_. Fire opens the selected page; the opening branches return, so the
	 * closing block below cannot undo the same press and only a later press closes the page.
	 */
	private void onMainScreen(int keyCode) {
		if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
			if (menuStatus_ == 2 || menuStatus_ == 3) {// 帮助菜单画面||关于菜单画面
				menuCount_--;// 滚动上一行
			} else if (menuStatus_ == 1) {
			} else if (menuStatus_ == 0) {
				currentKeyCode--;
				if (currentKeyCode < 0) {
					currentKeyCode = MAIN_KEY_EXIT;
				}
			}
		}

		if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
			if (menuStatus_ == 2 || menuStatus_ == 3) {
				menuCount_++;// 滚动下一行
			} else if (menuStatus_ == 1) {
			} else if (menuStatus_ == 0) {// 主菜单画面
				currentKeyCode = (currentKeyCode + 1) % 5;
			}
		}

		if (keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5 || keyCode == KEYCODE_SOFTKEY_RIGHT || keyCode == KEYCODE_SOFTKEY_LEFT) {
			if (currentKeyCode == MAIN_KEY_START) {
				FreeMenuSourse();
				canChange =false;
				drawStatus_ = 2;
				gameIni();
				isFaSMS = false;
				isFaTwo = false;
			} else if (currentKeyCode == MAIN_KEY_SETTING) {
				if (menuStatus_ == 0) {
					menuStatus_ = 1;//声音设置
					return;
				}
				if (menuStatus_ == 0) {
					strsToShow = null;
				}
			} else if (currentKeyCode == MAIN_KEY_HELP) {
				if (menuStatus_ == 0) {
					menuStatus_ = 2; // 进入游戏帮助菜单画面
					return;
				}
				if (menuStatus_ == 0) {
					strsToShow = null;
				}
			} else if (currentKeyCode == MAIN_KEY_ABOUT) {
				if (menuStatus_ == 0) {
					menuStatus_ = 3; // 进入关于菜单画面
					return;
				}
				if (menuStatus_ == 0) {
					strsToShow = null;
				}
			}
		}

		if (keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5 || keyCode == KEYCODE_SOFTKEY_RIGHT) {
			if (currentKeyCode == MAIN_KEY_SETTING && menuStatus_ == 1) {//声音
				menuStatus_ = 0;
				strsToShow=null;
				menuCount_ =0;
			}
			if (currentKeyCode == MAIN_KEY_HELP && menuStatus_ == 2) {
				menuStatus_ = 0;
				strsToShow=null;
				menuCount_ =0;
			}
			if (currentKeyCode == MAIN_KEY_ABOUT && menuStatus_ == 3) {
				menuStatus_ = 0;
				strsToShow=null;
				menuCount_ =0;
			}
		}
	}

	/**关卡游戏中********/
	private void onGameScreen(int x, int y) {
		// Game taps in priority order: closing a help or settings overlay, which leaves the quit
		// dialog up, opening the quit dialog from the box at x 20..90, y 80..140, answering the
		// quit dialog, answering the game-over panel, and finally starting a chain.
		if (x>(WIDTH-100)&&y>(HEIGHT-120)&&(isHelp||isMusic)) {
			canExit = true;
			isHelp = false;
			isMusic = false;
			menuCount_ = 0;
			strsToShow = null;
		} else if (x>20&&y>80&&x<90&&y<140&&!isHelp&&!isMusic&&!isover_ && !passGame&&goNext<1&&!isDaoju &&kaipian&& !canExit ) {
			canExit =true;
			isHelp = false;
			isMusic = false;
			// Opening the quit dialog also sends message 2 once chapinN, counted by run once per
			// cycle in the game, has passed 30, at most twice until FreeGameSourse resets
			// opengnum. chapinN drops to 10, so the next send needs another 21 cycles.
			if(chapinN>30&&opengnum<2){
				Message msg = new Message();
				msg.what = 2;
				handlerMsg.sendMessage(msg);
				opengnum++;
				chapinN=10;
			}
		} else {
			if (canExit) {
				if (x>100&&x<215&&y>330&&y<400) {// 否
					canExit = false;
					rightsaveImg=null;
					return;
				}
				// Yes leaves the game: state is freed and the main menu returns with the start
				// item selected.
				if (x>275&&x<380&&y>330&&y<400) {// 是
					viewsg=0;
					goNext=0;
					FreeGameSourse();
					rightsaveImg=null;
					canExit = false;
					canChange =false;
					drawStatus_ = 1;
					menuStatus_ = 0;// 重置主菜单画面
					currentKeyCode = MAIN_KEY_START;// 重置主菜单第一项
					passokTX=0;
					return;
				}
			}
			// The game-over panel takes taps once jishiover passes 36; drawGameover stops it at
			// 40, so the test stays true while the panel shows.
			if (isover_&&jishiover>36) {// 游戏结束画面
				// Retry: the chain is cleared, this level's points (score_gopass) are taken back
				// out of scoreNum so the total returns to its level-start value, the board is
				// nulled to be rebuilt at random, the banner and start animation replay, and the
				// clock goes back to nowT.
				if ( x>260&&x<380&&y>440&&y<540) { //重新玩游戏
					isover_=false;
					jishiover=0;
					failImg=null;
					gameoverImg=null;
					red_hua=null;
					resume_=null;
					menu_1=null;
					over_bg=null;
					big_=null;
					for(int k=0;k<line_list.length;k++){
						line_list[k][0]=-1;
						line_list[k][1] = 0;
						line_list[k][2] = 0;
					}
					linkkey=0;
					nottuodong=0;
					keylink=0;
					cleanNum=0;
					scoreNum-=score_gopass;
					viewsg=0;
					fruitPlace=null;
					sz=null;
					isViewGuanka=true;
					isgokaishi=false;

					score_gopass=0;
					kaipian=false;
					xiaocleannum=0;
					sleepupMove=0;
					changeup=-1;
					upcount=0;
					sleeptimepass=0;
					douhua=0;
					douhua1=0;
					timeNum=nowT;
				}
				if(x>110&&x<200&&y>440&&y<540){
					isover_=false;
					jishiover=0;
					score_gopass=0;
					FreeGameSourse();
					drawStatus_ = 1;
					menuStatus_ = 0;// 重置主菜单画面
					currentKeyCode = MAIN_KEY_START;// 重置主菜单第一项
				}
			}
			// A chain starts only while idle: no dialog, pass or game over, no rising row
			// (changeup -1), start animation done, mode 0, and the tap inside the board. The lower
			// bound offsetY+backw*7 is 200+490 = 690, the bottom of the seven visible rows.
			if (!passGame && isSelectMenu && !canExit && !isHelp && !isMusic&&fruitPlace !=null&&kaipian&&!isDaoju&&!isover_&&changeup==-1&&hangpao<=0&&rdxiao<=0&&isgokaishi&&changmoshi==0
					&&x>(offsetX-4)&&x<WIDTH&&y>(offsetY)&&y<(offsetY+backw*7)) {
				// A tap in a gap between cells leaves currentPlace at -1 and starts no chain.
				currentPlace=-1;
				for(int j=0;j<ge_row*ge_col;j++){
					if(x>=fruitPlace[j][0]&&x<fruitPlace[j][0]+backw&&y>=fruitPlace[j][1]&&y<fruitPlace[j][1]+backw){
						currentPlace=j;
					}
				}
				// With no chain active the tapped cell becomes the head in line_list[0]: it is
				// marked, gets fly-out value 5, cleanNum goes from 0 to 1 and keylink 1 lets
				// onScroll extend it. The counters behind the bonus display are zeroed here.
				if(keylink==0&&currentPlace>=0){
					prepai=currentPlace;
					line_list[0][0]=prepai;
					fruitPlace[prepai][4]=-1;
					fruitPlace[prepai][15]=5;
					cleanNum++;
					currentX=fruitPlace[prepai][0];
					currentY=fruitPlace[prepai][1];
					keylink++;
					shengyu=0;
					getCleanNum=0;
					xiaocleannum=0;//连消的个数
					viewxiaofen=0;//连消得到的分数
				}
				return;
			}
		}
	}

	private void onGameScreen(int keyCode) {
	}

	/*********帮助，语音画面*********/
	private void drawExitMusic(Canvas gr) {
		if (isMusic) {
			MainScreenDrawSetting(gr);
		}
	}
	private void drawExitHelp(Canvas gr) {
		if (isHelp) {
			MainScreenDrawHelp(gr);
		}
	}

	public void keyReleased(int keyCode) {
		if (canChange) {
			switch (drawStatus_) {
			default:
				break;
			}
		}
	}

	/**
	 * Game loop on its own thread. While not paused it steps Timer when no dialog or overlay is
	 * up, wrapping past 3600, and counts chapinN in the game up to 1000.
	 */
	@Override
	public void run() {
		while (runing) {
			try {
				if(pause==false){
					if(!isHelp&&!isMusic&&!canExit&&!isLaidai&&!isdianfanhui){
						Timer++;
					}
					if(Timer>3600){
						Timer=0;
					}
					if(drawStatus_==2&&chapinN<1000){
						chapinN++;
					}
				}
				// At game over, passes that see jishiover at exactly 5 are counted in overNcha,
				// which is not reset here, so the message goes only when that count is 2: what 2
				// for Timer under 500, 1 for 501 to 899, otherwise 0, the default of a new
				// Message. With gamelevel above 3, message 2 is sent on each such pass.
				if(isover_&&jishiover==5){
					overNcha++;
					if(overNcha==2){
						Message msg = new Message();
						if(Timer<500){
							msg.what =2 ;
						}else if(Timer>500&&Timer<900){
							msg.what =1 ;
						}
						handlerMsg.sendMessage(msg);
					}

					if(gamelevel>3){
						Message msg = new Message();
						msg.what = 2;
						handlerMsg.sendMessage(msg);
					}
				}
				// douhua rises by 2 per frame in the pass animation, so it equals 8 for about one
				// frame and message 1 goes out about once per pass after the first level.
				if(passGame&&douhua==8&&gamelevel>0){
					Message msg = new Message();
					msg.what = 1;
					handlerMsg.sendMessage(msg);
				}
				// Handshake with onDraw. The flag is cleared, a redraw is posted, and the thread
				// sleeps in sleeptime steps until onDraw sets the flag again or runing is cleared.
				// The pace therefore follows sleeptime: 100 ms from gameIni, 200 ms on the
				// level-clear panel and 120 ms after it.
				iPainCycle =false;
				postInvalidate();
				while(!iPainCycle&&runing)
				{
					Thread.sleep(sleeptime);
				}
				// If a cycle came back within nSleep (30 ms) of the last one, an extra sleeptime
				// pause is added, so a fast redraw cannot run the loop flat out.
				if (lastTime == 0)
				{
					lastTime = System.currentTimeMillis();
				}
				else
				{
					waitTime = System.currentTimeMillis() - lastTime;
					if (waitTime < nSleep)
					{
						Thread.sleep(sleeptime);
					}
					lastTime = System.currentTimeMillis();
				}
			} catch (Exception e) {
			}
		}
	}

	public void runMM(){
	}

	/**
	 * Splash: for 17 frames a white screen with the image sliding down 20 pixels per frame (y 20
	 * to 340); on frame 18 the images are dropped and the screen goes straight to the main menu
	 * (state 1).
	 */
	private void drawFlashScreen(Canvas gr) {
		drawCount_ ++;
		if (drawCount_ < 18) {
			setColor(255, 255, 255);
			gr.drawRect(0, 0, WIDTH, HEIGHT, paint);
			if (flashM_==null) {
				flashM_ = getImageFromAssetFile("drawable/flash_11");
			}
			drawBitmapImg(gr, flashM_, (WIDTH-flashM_.getWidth())/2, (drawCount_)*20, 0);
		} else {
			drawCount_ = 0;
			flashImage_ = null;
			flashM_ = null;
			drawStatus_ = 1;
		}
	}

	private void drawLOGOZI() {
	}

	private void drawLogoX() {
		if (moveDown < 60) {
			moveDown+=2;
		}
	}

	/**
	 * Same as getImageFromAssetFile but for assets/<fileName>.jpg.
	 */
	public Bitmap getJPGFromAssetFile(String fileName) {
		Bitmap timage = null;
		try {
			AssetManager am = mActive.getAssets();
			InputStream inputStream = am.open(fileName + ".jpg");
			timage = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timage;
	}

	/**
	 * Logo screen: moveDown climbs by 2 to 20. From 10 on, reached on the fifth frame, the press
	 * prompt blinks four frames on and four off through Timer/4%2, and onXLogo accepts input.
	 */
	private void drawXLogo(Canvas gr) {
		setColor(0, 0, 0);
		gr.drawRect(0, 0, WIDTH, HEIGHT, paint);

		if (logo_ == null) {
			logo_ = getJPGFromAssetFile("drawable/xm1");
		}
		if (anykey == null) {
			anykey = getImageFromAssetFile("drawable/press");
		}
		if (moveDown < 20) {
			moveDown += 2;
		}
		drawBitmapImg(gr, logo_, 0, 0, 0);
		if (Timer / 4 % 2 == 0 && moveDown >= 10) {
			drawBitmapImg(gr, anykey, (WIDTH-anykey.getWidth())/2, HEIGHT-200, 0);
		}
	}

	/**
	 * menuStatus_ picks the page: 0 menu, 1 settings, 2 help, 3 about. On the menu lineM spins the
	 * sun 10 degrees per frame, wrapping at 360, and lineM1 counts frames.
	 */
	private void drawMainScreen(Canvas gr) {
		if (menuStatus_ == 0) {
			setColor(213, 230, 156);
			gr.drawRect(0, 0, WIDTH, HEIGHT, paint);

			if (menuback == null)
				menuback = getJPGFromAssetFile("drawable/xm2");
			drawBitmapImg(gr, menuback, 0, 0, 0);

			if (arrowM==null)
				arrowM = getImageFromAssetFile("drawable/body_back");
			if (jiantou1_==null)
				jiantou1_ = getImageFromAssetFile("drawable/sun");
			if (tuijianImg==null)
				tuijianImg = getImageFromAssetFile("drawable/helpbtn");
			if (jiantou2_==null)
				jiantou2_ = getImageFromAssetFile("drawable/resume");

			if (lineM < 360) {
				lineM += 10;
			} else {
				lineM = 0;
			}
			drawInCenter(gr, adjustPhotoRotation(jiantou1_, lineM),100,100);

			// After frame 16 the resume button drops 50 pixels per frame and stops at y 350 after
			// 7 steps, at x 187, over the start box that onMainScreen tests (x 190..300, y
			// 350..460).
			lineM1++;
			if (lineM1>16) {
				drawBitmapImg(gr, jiantou2_, WIDTH/2-53, ((lineM1-16)<7?(lineM1-16):7)*50, 0);
			}
			drawBitmapImg(gr, tuijianImg, WIDTH-100, 630, 0);
			drawBitmapImg(gr, arrowM, 360, 30, 0);

			if (soundImg1==null)
				soundImg1 = getImageFromAssetFile("drawable/menu_sound_on");
			if (soundImg2==null)
				soundImg2=getImageFromAssetFile("drawable/menu_sound_off");
			if (soundImg1 != null&&soundImg2 != null) {
				if (isSound) {
					drawBitmapImg(gr, soundImg1,380,210, 0);
				} else {
					drawBitmapImg(gr, soundImg2,380,210, 0);
				}
			}
		} else if (menuStatus_ == 1) {
			MainScreenDrawSetting(gr);
		} else if (menuStatus_ == 2) {
			MainScreenDrawHelp(gr);
		} else if (menuStatus_ == 3) {
			MainScreenDrawAbout(gr);
		}
	}

	public void drawTexiao(int j){
	}

	private void MainScreenDrawHelp(Canvas gr) {
		if(helpback==null){
			helpback=getJPGFromAssetFile("drawable/help02");
		}
		drawBitmapImg(gr, helpback, 0, 0, 0);
	}

	/**
	 * Settings page; the arrow sits at y 122 beside the on line or 170 beside the off line,
	 * following isSound. Text is centred by treating each of four glyphs as fW wide, e.g.
	 * (480-92)/2 = 194.
	 */
	private void MainScreenDrawSetting(Canvas gr) {
		setColor(254, 248, 183);
		gr.drawRect(0, 0, WIDTH, HEIGHT, paint);
		if (arrow==null)
			arrow = getImageFromAssetFile("drawable/jn");
		setColor(0, 0, 0);
		gr.drawText("声音设置", (WIDTH / 2 - ((fW * 4) / 2)), 36, paint);

		setColor(0, 0, 0);

		gr.drawText("打开声音", (WIDTH - fW * 4)/2, 142, paint);
		gr.drawText("关闭声音", (WIDTH - fW * 4)/2, 188, paint);
		gr.drawText("返   回", (WIDTH - fW * 4), HEIGHT - 100, paint);
		if (isSound) {
			drawBitmapImg(gr, arrow, (WIDTH - fW * 4)/2-50, 122, 0);
		} else {
			drawBitmapImg(gr, arrow, (WIDTH - fW * 4)/2-50, 170, 0);
		}
	}

	/**
	 * Wraps the about text once to the width WIDTH-20-fW*2 (414) and caches the lines in
	 * strsToShow, which leaving the page nulls. drawStringHelp returns the clamped scroll row and
	 * it is stored back in menuCount_, so scrolling past either end has no effect.
	 */
	private void MainScreenDrawAbout(Canvas gr) {
		try {
			setColor(254, 248, 183);
			gr.drawRect(0, 0, WIDTH, HEIGHT, paint);
			if (strsToShow == null) {
				String temp = "[游戏名称]：消灭水果\n\n";
				temp += "[关于游戏]: 找到两个以上相同的水果，点击屏幕消除。";
				temp+="\n\n\n\n";
				strsToShow = format(temp, WIDTH - 20 - (fW * 2));
			}
		} catch (Exception e) 	{
			e.printStackTrace();
		}
		// 显示标题和返回按钮
		setColor(0, 0, 0);
		gr.drawText("关于信息", WIDTH / 2 - (fW * 4) / 2, 40, paint);
		gr.drawText("返  回", (WIDTH - fW * 4), HEIGHT - 100, paint);

		menuCount_ = drawStringHelp(gr, strsToShow, 23, 95, menuCount_, 9);
	}

	/**
	 * Draws up to rowCountToDraw lines from rowIndex, spaced fH+5 = 28 pixels apart from top.
	 * rowIndex is first raised to at least 0 and then lowered to at most length-3; e.g. with 10
	 * lines the first row drawn is at most 7. The line count is also kept in linemax.
	 */
	private int drawStringHelp(Canvas gr, String[] str, int left, int top,
			int rowIndex, int rowCountToDraw) {
		int returnValue = rowIndex;
		int rowair = 5;
		if (returnValue <= 0) {
			returnValue = 0;
		}
		linemax=str.length;
		if (returnValue >= str.length - 1-2) {
			returnValue = str.length - 1-2;
		}
		setColor(0, 0, 0);
		for (int i = 0; (i < rowCountToDraw) && (i + returnValue < str.length); i++) {
			gr.drawText(str[returnValue + i], left, (fH + rowair) * i
					+ top, paint);
		}
		return returnValue;
	}

	/**
	 * Drops the main-menu images and cached text when the game starts, so they reload when the
	 * menu returns.
	 */
	public void FreeMenuSourse(){
		strsToShow=null;

		logo_= null;
		xinImg1=null;
		xinImg2=null;
		jiantou1_=null;
		jiantou2_=null;
		menuback=null;
		logoImagezi_ = null;
		menuziImg=null;
		arrowM=null;
		helpback=null;
		changeClosedMid(0);
	}

	private void drawQuit(Canvas gr) {
		if (rightsaveImg==null)
			rightsaveImg = getImageFromAssetFile("drawable/quit_m");
		drawBitmapImg(gr, rightsaveImg, (WIDTH - rightsaveImg.getWidth())/2,180, 0);
	}

	/**
	 * Marks cell (row, col) for removal if it lies on the board and holds a fruit; the return
	 * value is always 0.
	 */
	private int getCount(int row,int col ){
		if(row>=0&&row<ge_row&&col>=0&&col<ge_col){
			if(fruitPlace[ge_col*row+col][2] != -1){
				fruitPlace[ge_col*row+col][4] = -1;
			}
		}
		return 0;
	}

	/**
	 * 游戏结束绘制画面
	 */
	private void drawGameoverOne(Canvas gr){
		// Declares game over as soon as any cell of the top row holds a fruit, then counts
		// jishiover to 40 and shows the fail image centred.
		if(!isover_&&!passGame&&fruitPlace !=null){
			for(int i=0;i<ge_col;i++){
				if(fruitPlace[i][2]!=-1){
					isover_=true;
				}
			}
		}
		if(isover_){
			if(jishiover<40){
				jishiover++;
			}
			if (failImg==null)
				failImg = getImageFromAssetFile("drawable/fail_6");
			if (jishiover<50) {
				drawBitmapImg(gr,failImg,WIDTH/2 - failImg.getWidth()/2,HEIGHT/2 - failImg.getHeight()/2,0);
			}
		}
	}

	/**
	 * Game-over display. For the first 35 frames the over image spins 10 degrees per frame, scaled
	 * to 160 by 80 and centred at (240, 250); from jishiover 36 the panel shows with a spinning
	 * image and the menu and resume buttons at y 430, x 100 and 260, next to the hit boxes
	 * onGameScreen tests.
	 */
	private void drawGameover(Canvas gr){
		if(isover_){
			if(jishiover<40){
				jishiover++;
			}
			if (red_hua==null)
				red_hua  = getImageFromAssetFile("drawable/red_");
			if (gameoverImg==null)
				gameoverImg = getImageFromAssetFile("drawable/ov1");
			if (over_bg==null)
				over_bg = getImageFromAssetFile("drawable/gook_p");
			if (resume_==null)
				resume_ = getImageFromAssetFile("drawable/resume");
			if (menu_1==null)
				menu_1= getImageFromAssetFile("drawable/menu_1");

			if (jishiover < 36) {
				if (red_z < 360) {
					red_z += 10;
				} else {
					red_z = 0;
				}
				big_ = zoomImg(adjustPhotoRotation(gameoverImg, red_z), 160, 80);
				drawInCenter(gr, big_,240,250);
			} else  {
				drawBitmapImg(gr,over_bg,WIDTH/2-over_bg.getWidth()/2,HEIGHT/2-over_bg.getHeight()/2,0);

				if (red_z < 360) {
					red_z += 10;
				} else {
					red_z = 0;
				}
				drawInCenter(gr, adjustPhotoRotation(red_hua, red_z),240,HEIGHT/2-150+90);

				//菜单 点击继续
				drawBitmapImg(gr, menu_1, WIDTH /2-190+50, HEIGHT /2-150+180, 0);
				drawBitmapImg(gr, resume_, WIDTH /2-190+210, HEIGHT /2-150+180, 0);
			}
		}
	}

	/**
	 * Per-game score reset: level 0, scoreNum 0, score_gopass 0, and targets score_tx 660 and
	 * score_gx 600.
	 */
	private void paiIni() {
		score_tx=660;
		gamelevel=0;
		scoreNum=0;
		score_gx=600;
		score_gopass=0;
	}

	/**
	 * 倒计时
	 */
	private void drawTime(int x, int y) {
		// Runs the clock only while play is live: sleeper counts frames and at 6 one unit comes
		// off timeNum; at 0 game over is set. Drawing is M:SS from the 16 by 25 strip uuImg, where
		// slot 10 is the separator: 90 draws 0, 1, separator, 3, 0.
		if (uuImg == null)
			uuImg = getImageFromAssetFile("drawable/timex2");
		int tempx = 16;// 每个数字宽度
		int tempy = 25;// 每个数字高度

		if (!canExit && !isLaidai && !isHelp && !isMusic&&kaipian&&!passGame&&!isover_&&isgokaishi){
			sleeper ++;
		}
		if (timeNum>0&&sleeper>5) {
			timeNum--;
			sleeper=0;
		}
		if (timeNum<=0&&!passGame&&!isover_) {
			isover_=true;
		}
		// Above 60 the minute digit is timeNum/60 and the seconds the rest, e.g. 100 gives 1 and
		// 40; exactly 60 shows 01:00, and below 60 the minutes are 00.
		if (timeNum>60) {
			drawImageRegion(gr, uuImg, 0, 0,
					tempx, tempy, 0,x, y, 0);

			drawImageRegion(gr, uuImg, (tempx)*(timeNum/60), 0,
					tempx, tempy, 0,x+tempx, y, 0);

			drawImageRegion(gr, uuImg, (tempx)*(10), 0,
					tempx, tempy, 0,x+(tempx)*2, y, 0);
			int g=timeNum-(timeNum/60)*60;

			drawshuziTimer(g, x+(tempx)*2+(tempx), y);

		} else if (timeNum==60) {
			drawImageRegion(gr, uuImg, 0, 0,
					tempx, tempy, 0,x, y, 0);

			drawImageRegion(gr, uuImg, (tempx), 0,
					tempx, tempy, 0,x+tempx, y, 0);

			drawImageRegion(gr, uuImg, (tempx)*(10), 0,
					tempx, tempy, 0,x+(tempx)*2, y, 0);
			int g=timeNum-60;

			drawshuziTimer(g, x+(tempx)*2+(tempx), y);

		} else if (timeNum<60) {

			drawImageRegion(gr, uuImg, 0, 0,
					tempx, tempy, 0,x, y, 0);

			drawImageRegion(gr, uuImg, 0, 0,
					tempx, tempy, 0,x+tempx, y, 0);

			drawImageRegion(gr, uuImg, (tempx)*(10), 0,
					tempx, tempy, 0,x+(tempx)*2, y, 0);

			drawshuziTimer(timeNum, x+(tempx)*2+(tempx), y);
		}
	}

	/**
	 * Loads the sparkle images once and builds xinshanFrame, a table of five sprite frames as
	 * source x, y, width and height that golinkxiao indexes with a cell's [6] frame counter.
	 */
	private void iniLoad(){
		if (xinxinImg_ == null)
			xinxinImg_ = getImageFromAssetFile("drawable/xinshan2");
		if (jiafenImg==null)
			jiafenImg = getImageFromAssetFile("drawable/jiafen1");
		if (shan2_==null)
			shan2_ = getImageFromAssetFile("drawable/shan2_");

		if (xinshanFrame == null) {// 每帧: x, y, 宽, 高
			xinshanFrame = new int[5][4];
			xinshanFrame[0][0] = 0;
			xinshanFrame[0][1] = 0;
			xinshanFrame[0][2] = 70;
			xinshanFrame[0][3] = 95;

			xinshanFrame[1][0] = 70;
			xinshanFrame[1][1] = 0;
			xinshanFrame[1][2] = 75;
			xinshanFrame[1][3] = 95;

			xinshanFrame[2][0] = 145;
			xinshanFrame[2][1] = 0;
			xinshanFrame[2][2] = 87;
			xinshanFrame[2][3] = 95;

			xinshanFrame[3][0] = 232;
			xinshanFrame[3][1] = 0;
			xinshanFrame[3][2] = 98;
			xinshanFrame[3][3] = 95;

			xinshanFrame[4][0] = 342;
			xinshanFrame[4][1] = 0;
			xinshanFrame[4][2] = 106;
			xinshanFrame[4][3] = 95;
		}
	}

	/**
	 * 数字飞行的步长
	 */
	public int[] SetFlyget(int x1, int y1, int x2, int  y2, int  jl) {

		// Returns a per-frame step from (x1, y1) toward (x2, y2), times jl. The axis with the
		// longer distance moves 50 per frame and the other in proportion, with integer division.
		// Example: from (100, 500) to (200, 80) gives dy -50 and dx 100*50/420 = 11. Equal
		// distances, two identical points included, give 50 on both axes without dividing by zero.
		int dx, dy;
		byte speed = 50;

		if (Math.abs(x1 - x2) > Math.abs(y1 - y2)) {
			if (x2 < x1) {
				dx = -speed;
			} else {
				dx = speed;
			}

			if (y2 < y1) {
				dy = -((Math.abs(y1 - y2) * speed) / Math.abs(x1 - x2));
			} else {
				dy = ((Math.abs(y1 - y2) * speed) / Math.abs(x1 - x2));
			}
		} else if (Math.abs(x1 - x2) < Math.abs(y1 - y2)) {
			if (y2 < y1) {
				dy = -speed;
			} else {
				dy = speed;
			}

			if (x2 < x1) {
				dx = -((Math.abs(x1 - x2) * speed) / Math.abs(y1 - y2));
			} else {
				dx = ((Math.abs(x1 - x2) * speed) / Math.abs(y1 - y2));
			}
		} else {
			if (y2 < y1) {
				dy = -speed;
			} else {
				dy = speed;
			}

			if (x2 < x1) {
				dx = -speed;
			} else {
				dx = speed;
			}
		}

		return new int[]{dx * jl, dy * jl};
	}

	private void drawbackone(Canvas gr) {
	}

	/**
	 * Swap animation run when golink is -2 for two adjacent cells, firstClick and currentPlace.
	 * The cells move 10 pixels per frame toward each other's home ([8] for columns, [7] for rows),
	 * snap back to their own home and trade types. Three-in-a-row lines are then counted,
	 * horizontal from row 3 and vertical with their top at row 3 or lower. Any line keeps the swap
	 * and blocks dragging; none runs the same move and trade again and sets golink back to 0.
	 */
	private void checkIsNotChange(){
		if(golink==-2&&firstClick>=0&&currentPlace>=0){
			int temp = fruitPlace[firstClick][2];
			int temp2 = fruitPlace[currentPlace][2];
			if(currentPlace-1==firstClick){//判断前后左右
				if(!ischangemove){
					if(fruitPlace[firstClick][0]<fruitPlace[currentPlace][8]){
						fruitPlace[firstClick][0]+=10;
					}else{
						fruitPlace[firstClick][0]=fruitPlace[firstClick][8];
						fruitPlace[firstClick][2]=temp2;
						ischangemove =true;
					}
					if(fruitPlace[currentPlace][0]>fruitPlace[firstClick][8]){
						fruitPlace[currentPlace][0]-=10;
					}else{
						fruitPlace[currentPlace][0]=fruitPlace[currentPlace][8];
						fruitPlace[currentPlace][2]=temp;
						ischangemove =true;
					}
				}
			}
			if(currentPlace+1==firstClick){
				if(!ischangemove){
					if(fruitPlace[firstClick][0]>fruitPlace[currentPlace][8]){
						fruitPlace[firstClick][0]-=10;
					}else{
						fruitPlace[firstClick][0]=fruitPlace[firstClick][8];
						fruitPlace[firstClick][2]=temp2;
						ischangemove =true;
					}
					if(fruitPlace[currentPlace][0]<fruitPlace[firstClick][8]){
						fruitPlace[currentPlace][0]+=10;
					}else{
						fruitPlace[currentPlace][0]=fruitPlace[currentPlace][8];
						fruitPlace[currentPlace][2]=temp;
						ischangemove =true;
					}
				}
			}
			if(currentPlace-ge_col==firstClick){
				if(!ischangemove){
					if(fruitPlace[firstClick][1]<fruitPlace[currentPlace][7]){
						fruitPlace[firstClick][1]+=10;
					}else{
						fruitPlace[firstClick][1]=fruitPlace[firstClick][7];
						fruitPlace[firstClick][2]=temp2;
						ischangemove =true;
					}
					if(fruitPlace[currentPlace][1]>fruitPlace[firstClick][7]){
						fruitPlace[currentPlace][1]-=10;
					}else{
						fruitPlace[currentPlace][1]=fruitPlace[currentPlace][7];
						fruitPlace[currentPlace][2]=temp;
						ischangemove =true;
					}
				}
			}
			if(currentPlace+ge_col==firstClick){
				if(!ischangemove){
					if(fruitPlace[firstClick][1]>fruitPlace[currentPlace][7]){
						fruitPlace[firstClick][1]-=10;
						fruitPlace[currentPlace][1]+=10;
					}else{
						fruitPlace[firstClick][1]=fruitPlace[firstClick][7];
						fruitPlace[firstClick][2]=temp2;
						fruitPlace[currentPlace][1]=fruitPlace[currentPlace][7];
						fruitPlace[currentPlace][2]=temp;

						ischangemove =true;
					}
				}
			}

			for(int j=2;j<ge_col;j++){
				for(int i=3;i<ge_row;i++){
					if(fruitPlace[ge_col*i+j-2][2] == fruitPlace[ge_col*i+j-1][2]
							&&fruitPlace[ge_col*i+j-1][2] == fruitPlace[ge_col*i+j][2]){
						xiaoNum++;
					}
				}
			}
			for(int j=0;j<ge_col;j++){
				for(int i=5;i<ge_row;i++){
					if(fruitPlace[(i-2)*ge_col+j][2] ==fruitPlace[(i-1)*ge_col+j][2]
							&&fruitPlace[(i-1)*ge_col+j][2] ==fruitPlace[ge_col*i+j][2]){
						xiaoNum++;
					}
				}
			}
			if(ischangemove){
				if(xiaoNum>0){
					golink=0;
					xiaoNum =0;
					ischangemove =false;
					nottuodong=1;

				}else{
					//如果没有交换成功
					if(currentPlace-1==firstClick){
						if(fruitPlace[firstClick][0]<fruitPlace[currentPlace][8]){
							fruitPlace[firstClick][0]+=10;
						}else{
							fruitPlace[firstClick][0]=fruitPlace[firstClick][8];
							fruitPlace[firstClick][2]=temp2;
							ischangemove =false;
						}
						if(fruitPlace[currentPlace][0]>fruitPlace[firstClick][8]){
							fruitPlace[currentPlace][0]-=10;
						}else{
							fruitPlace[currentPlace][0]=fruitPlace[currentPlace][8];
							fruitPlace[currentPlace][2]=temp;
							ischangemove =false;
							golink=0;
						}
					}
					if(currentPlace+1==firstClick){
						if(fruitPlace[firstClick][0]>fruitPlace[currentPlace][8]){
							fruitPlace[firstClick][0]-=10;
						}else{
							fruitPlace[firstClick][0]=fruitPlace[firstClick][8];
							fruitPlace[firstClick][2]=temp2;
							ischangemove =false;
						}
						if(fruitPlace[currentPlace][0]<fruitPlace[firstClick][8]){
							fruitPlace[currentPlace][0]+=10;
						}else{
							fruitPlace[currentPlace][0]=fruitPlace[currentPlace][8];
							fruitPlace[currentPlace][2]=temp;
							ischangemove =false;
							golink=0;
						}
					}
					if(currentPlace-ge_col==firstClick){
						if(fruitPlace[firstClick][1]<fruitPlace[currentPlace][7]){
							fruitPlace[firstClick][1]+=10;
						}else{
							fruitPlace[firstClick][1]=fruitPlace[firstClick][7];
							fruitPlace[firstClick][2]=temp2;
							ischangemove =false;
						}
						if(fruitPlace[currentPlace][1]>fruitPlace[firstClick][7]){
							fruitPlace[currentPlace][1]-=10;
						}else{
							fruitPlace[currentPlace][1]=fruitPlace[currentPlace][7];
							fruitPlace[currentPlace][2]=temp;
							ischangemove =false;
							golink=0;
						}
					}
					if(currentPlace+ge_col==firstClick){
						if(fruitPlace[firstClick][1]>fruitPlace[currentPlace][7]){
							fruitPlace[firstClick][1]-=10;
							fruitPlace[currentPlace][1]+=10;
						}else{
							fruitPlace[firstClick][1]=fruitPlace[firstClick][7];
							fruitPlace[firstClick][2]=temp2;

							fruitPlace[currentPlace][1]=fruitPlace[currentPlace][7];
							fruitPlace[currentPlace][2]=temp;
							ischangemove =false;
							golink=0;
						}
					}
				}
			}
		}
	}

	/**
	 * While goIng is 0, marks every horizontal run of three from row 3 down and every vertical run
	 * whose top is row 3 or lower, counting runs in xiaoNum. Overlapping runs count separately, so
	 * four in a row counts 2. Finding any with golink at 0 sets golink and goIng to 1, starting
	 * the removal and keeping this scan from repeating.
	 */
	private void checkLink(){
		if(goIng==0){
			for(int j=2;j<ge_col;j++){
				for(int i=3;i<ge_row;i++){
					if(fruitPlace[ge_col*i+j-2][2] == fruitPlace[ge_col*i+j-1][2]
							&&fruitPlace[ge_col*i+j-1][2] == fruitPlace[ge_col*i+j][2]){
						fruitPlace[ge_col*i+j-2][4] = -1;
						fruitPlace[ge_col*i+j-1][4] = -1;
						fruitPlace[ge_col*i+j][4] = -1;
						xiaoNum ++;
					}
				}
			}
			for(int j=0;j<ge_col;j++){
				for(int i=5;i<ge_row;i++){
					if(fruitPlace[(i-2)*ge_col+j][2] ==fruitPlace[(i-1)*ge_col+j][2]
							&&fruitPlace[(i-1)*ge_col+j][2] ==fruitPlace[ge_col*i+j][2]){
						fruitPlace[(i-2)*ge_col+j][4] = -1;
						fruitPlace[(i-1)*ge_col+j][4] = -1;
						fruitPlace[ge_col*i+j][4] = -1;
						xiaoNum++;
					}
				}
			}
		}
		if(xiaoNum>0&&golink==0){
			golink=1;
			goIng=1;
		}
	}

	/**
	 * Removal step for runs found by checkLink. sleeptimepass counts frames and the sound plays on
	 * the second. The xiaoNum digit followed by two zeros rises 10 pixels per frame from y 240, so
	 * 3 runs read 300.
	 */
	private  void golinkxiao(){//执行消失，同时加分
		sleeptimepass++;
		if(shuziImg==null){
			shuziImg = getImageFromAssetFile("drawable/t2");
		}
		if(sleeptimepass==2&&!canExit&&!isLaidai&&isSound){
			soundPlay.play(mclink,1,1,0,0,1);
		}
		if(xiaoNum<9){
			drawImageRegion(gr, shuziImg, 0, (xiaoNum*28)+0,
					24, 28, 0,WIDTH/2-40, 240-sleeptimepass*10, 0);

			drawImageRegion(gr, shuziImg, 0, 0,
					24, 28, 0,WIDTH/2-40+28, 240-sleeptimepass*10, 0);

			drawImageRegion(gr, shuziImg, 0, 0,
					24, 28, 0,WIDTH/2-40+28+28, 240-sleeptimepass*10, 0);
		}
		if(shan2_ ==null){
			shan2_= getImageFromAssetFile("drawable/shan2_");
		}
		// Each marked cell plays five sparkle frames, stepping on even Timer values; on the pass
		// after the fifth it becomes empty. The first cell to finish adds xiaoNum*100 to scoreNum
		// and defen and zeroes xiaoNum, and golink 2 hands over to checkdown.
		for(int i=0;i<ge_row;i++){
			for(int j=0;j<ge_col;j++){
				if(fruitPlace[ge_col*i+j][4]==-1){
					if(fruitPlace[ge_col*i+j][6]<5){
						int temph=Math.abs(rdo.nextInt()%3);
						drawImageRegion(gr, shan2_, 0, temph*35+0, 60, 35, 0,
								fruitPlace[ge_col*i+j][0]-2, fruitPlace[ge_col*i+j][1]+2-temph, 0);

						drawImageRegion(gr, shan1_, xinshanFrame[fruitPlace[ge_col*i+j][6]][0],
								xinshanFrame[fruitPlace[ge_col*i+j][6]][1],
								xinshanFrame[fruitPlace[ge_col*i+j][6]][2],
								xinshanFrame[fruitPlace[ge_col*i+j][6]][3],
								0, fruitPlace[ge_col*i+j][0]-(xinshanFrame[fruitPlace[ge_col*i+j][6]][2]-48)/2,
								fruitPlace[ge_col*i+j][1]-40+temph, 0);
						if(Timer%2==0){
							fruitPlace[ge_col*i+j][6]++;
						}
					}else{
						fruitPlace[ge_col*i+j][4] = 0;
						fruitPlace[ge_col*i+j][6] = 0;
						fruitPlace[ge_col*i+j][2] = -1;
						scoreNum+=xiaoNum*100;
						defen+=xiaoNum*100;
						golink=2;
						xiaoNum=0;
						sleeptimepass=0;
					}
				}
			}
		}
	}

	/**
	 * For golink 2, counts into downNum every pair of a fruit and an empty cell below it in the
	 * same column, which is the number of one-row moves the fall needs. Example: a column reading
	 * fruit, empty, empty from the top needs 2. golink 3 then runs bodydown each frame.
	 */
	private void checkdown(){//同时生成新的
		if(golink==2){
			for(int i=0;i<ge_col;i++){
				for(int j=0;j<ge_row-1;j++){
					if(fruitPlace[ge_col*j+i][2] != -1){
						for(int n = j+1;n<ge_row;n++) {
							if(fruitPlace[ge_col*n+i][2] == -1){
								downNum++;
							}
						}
					}
				}
			}
			golink=3;
		}
		if(golink==3){
			bodydown();
		}
	}

	/**
	 * Moves fruits down one row at a time. For an empty cell with a fruit above, the fruit's drawn
	 * y is first pushed down one cell; on the next frame its type moves into the empty cell, the
	 * upper cell's y snaps back to its home and tempN counts the move. When tempN reaches downNum
	 * the fall is over: the chain goes idle and empty cells of the five hidden rows get random
	 * types from 0 to changeType-1.
	 */
	private void bodydown(){
		for(int n=0;n<ge_col;n++){
			for(int m=ge_row-1;m>0;m--){
				if(fruitPlace[ge_col*m+n][2] == -1){
					if(fruitPlace[(m-1)*ge_col+n][2] != -1){
						if(fruitPlace[(m-1)*ge_col+n][1]<fruitPlace[ge_col*m+n][7]){
							fruitPlace[(m-1)*ge_col+n][1]+=backw;
						}else{
							fruitPlace[(m-1)*ge_col+n][1]=fruitPlace[(m-1)*ge_col+n][7];
							fruitPlace[ge_col*m+n][2]=fruitPlace[(m-1)*ge_col+n][2];
							fruitPlace[(m-1)*ge_col+n][2]=-1;
							tempN++;
						}
					}
				}
			}
		}
		if(downNum==tempN){
			downNum=0;
			tempN=0;
			shengyu=0;
			getCleanNum=0;
			keylink=0;
			nottuodong=0;
			for(int i=0;i<ge_col*5;i++){
				if(fruitPlace[i][2] == -1){
					fruitPlace[i][2] = Math.abs(rdo.nextInt()%changeType);
				}
			}
		}
	}

	/**
	 * Header with the best score, target passfen, level and defen, and a time bar that grows 1
	 * pixel every 9, 13 or 21 frames for gamelevel under 3, under 6, or higher, while play is
	 * live. At 300 pixels it sets game over; the over image then blinks until jishiover reaches
	 * 60, when the game is freed and the main menu returns.
	 */
	private void drawTop(Canvas gr){
		if(fen_back==null){
			fen_back=getImageFromAssetFile("drawable/toback");
		}
		if(guan_bg==null){
			guan_bg=getImageFromAssetFile("drawable/guan_bg");
		}
		if(shuzilevImg==null){
			shuzilevImg=getImageFromAssetFile("drawable/num08");
		}
		if(mcdan_ ==null){
			mcdan_=getImageFromAssetFile("drawable/mcd");
		}
		if(loadImg ==null){
			loadImg =getImageFromAssetFile("drawable/load8");
		}
		if(load8_bg ==null){
			load8_bg =getImageFromAssetFile("drawable/load8_bg");
		}

		setColor(0, 0, 0);
		gr.drawText("最高分",5,25,paint);
		drawBitmapImg(gr,fen_back,75,5,0);
		gr.drawText("目标分",5,62,paint);
		drawBitmapImg(gr,fen_back,75,42,0);
		gr.drawText("关卡",280,25,paint);
		drawBitmapImg(gr,guan_bg,325,5,0);

		gr.drawText("得分", WIDTH/2-(fW * 2)/2+10, 80, paint);
		drawBitmapImg(gr,fen_back,WIDTH/2-fen_back.getWidth()/2, 96, 0);
		drawMMlevle(gr, shuzilevImg, gamelevel+1, 355, 9);
		drawMoreScore(gr,10280, 90, 9,21,28);
		drawMoreScore(gr,passfen, 90, 47,21,28);
		drawMoreScore(gr,defen, WIDTH/2-fen_back.getWidth()/2+40, 100,21,28);

		drawBitmapImg(gr,load8_bg,80,HEIGHT-50-load8_bg.getHeight(),0);
		drawImageRegion(gr, loadImg, 0, 0,timerSleep,21,0,85, HEIGHT-50-load8_bg.getHeight()+5, 0);
		drawBitmapImg(gr,mcdan_,WIDTH-mcdan_.getWidth()-4,HEIGHT-10-mcdan_.getHeight(),0);

		if(timerSleep<300){
			if(!isLaidai&&!isdianfanhui&&!canExit&&!isMusic&&!isHelp&&!passGame){
				nsleep++;
				if(gamelevel<3){
					if(nsleep>8) {
						nsleep=0;
						timerSleep++;
					}
				}else if(gamelevel<6){
					if(nsleep>12) {
						nsleep=0;
						timerSleep++;
					}
				}
				else{
					if(nsleep>20) {
						nsleep=0;
						timerSleep++;
					}
				}
			}
		}else{
			if(!isover_){
				isover_=true;
			}
		}
		if(isover_){
			if( overImg_==null){
				overImg_ = getImageFromAssetFile("drawable/ov1");
			}
			jishiover++;
			if(jishiover<60){
				if(Timer/4%2==0){
					drawBitmapImg(gr, overImg_, WIDTH/2-overImg_.getWidth()/2, HEIGHT/4, 0);
				}
			}else{
				jishiover=0;
				timerSleep=0;
				overImg_=null;
				FreeGameSourse();
				drawStatus_ = 1;
				menuStatus_ = 0;// 重置主菜单画面
				currentKeyCode = MAIN_KEY_START;// 重置主菜单第一项
			}
		}
	}

	/**
	 * Pass when defen reaches passfen. The pass image bobs 5 pixels on alternate frames; sparkles
	 * run while douhua is under 60 (30 frames at 2 per frame), then drawLoading fills its bar 4
	 * pixels per frame. At 256, after 64 frames, the next level is set up with passfen raised by
	 * 500 and the board nulled for rebuilding.
	 */
	private void  drawPassLevel(Canvas gr) {
		if(!isover_&&!passGame&&defen>=passfen){
			passGame=true;
		}
		if(passGame){
			if(guo_==null){
				guo_=getImageFromAssetFile("drawable/guog");
			}
			if(douhua < 60){
				drawxiaoguo();
			}
			if(perfect_!=null){
				drawBitmapImg(gr, perfect_, WIDTH/2-perfect_.getWidth()/2, 130, 0);
			}
			if(douhua == 6&&!canExit&&!isLaidai&&isSound){
				soundPlay.play(winclink,1,1,0,0,1);
			}
			if (Timer % 2 == 0) {
				drawBitmapImg(gr, guo_, WIDTH/2-guo_.getWidth()/2, HEIGHT/3, 0);
			} else {
				drawBitmapImg(gr, guo_, WIDTH/2-guo_.getWidth()/2, HEIGHT/3+5, 0);
			}
			if(douhua >= 60){
				drawLoading(gr) ;
			}

			if(loaddx >= 256){
				gamelevel++;
				passGame=false;
				fruitPlace=null;
				sz=null;
				guanshan_=null;
				kaipian=false;
				sleepupMove=0;
				guo_=null;
				vvdy=0;
				loaddx=0;
				yd=0;
				defen=0;
				timerSleep=0;
				passfen+=500;
				sleeptimepass=0;
				douhua=0;
				douhua1=0;
			}
		}
	}

	private void drawJiaoHuanMoshiBack(Canvas gr){
		setColor(181, 222, 73);
		gr.drawRect(0, 0, WIDTH, HEIGHT, paint);

		if(gameback==null){
			gameback=getImageFromAssetFile("drawable/back2");
		}
		drawBitmapImg(gr,gameback,0,0,0);
	}

	/**
	 * Level banner: viewGuankaInt slides it down 100 pixels per frame until its top reaches 200
	 * (600-400), then vsleep counts frames. It is lifted 10 pixels for vsleep 3 to 5, holds until
	 * 17, climbs 100 per frame after that, and past 20 the banner ends and isdiaoshuiguo starts
	 * the fruit drop-in.
	 */
	private void drawViewGuanka(Canvas gr){
		if(isViewGuanka){
			if(viewGuankaInt<600){
				viewGuankaInt+=100;
			}else{
				vsleep++;
			}
			if(xlev_==null){
				xlev_=getImageFromAssetFile("drawable/start_x");
			}
			if(vsleep<3){
				gr.drawBitmap(xlev_, WIDTH/2-xlev_.getWidth()/2, viewGuankaInt-400, paint);
				drawMMlevle(gr, guanlevelImg_, gamelevel+1,WIDTH/2-188+170, viewGuankaInt-400+40);
				drawNumScore(gr, score_gx, WIDTH/2-188+150, viewGuankaInt-400+180);
			}else if(vsleep>2&&vsleep<6){
				gr.drawBitmap(xlev_, WIDTH/2-xlev_.getWidth()/2, viewGuankaInt-400-10, paint);
				drawMMlevle(gr, guanlevelImg_, gamelevel+1,WIDTH/2-188+170, viewGuankaInt-400+40-10);
				drawNumScore(gr, score_gx, WIDTH/2-188+150, viewGuankaInt-400+180-10);
			}
			else if(vsleep>5&&vsleep<18){
				gr.drawBitmap(xlev_, WIDTH/2-xlev_.getWidth()/2, viewGuankaInt-400, paint);
				drawMMlevle(gr, guanlevelImg_, gamelevel+1,WIDTH/2-188+170, viewGuankaInt-400+40);
				drawNumScore(gr, score_gx, WIDTH/2-188+150, viewGuankaInt-400+180);
			}else if(vsleep>17){
				gr.drawBitmap(xlev_,WIDTH/2-xlev_.getWidth()/2, viewGuankaInt-400-(vsleep-17)*100, paint);
				drawMMlevle(gr, guanlevelImg_, gamelevel+1,WIDTH/2-188+170, viewGuankaInt-400+40-(vsleep-17)*100);
				drawNumScore(gr, score_gx, WIDTH/2-188+150, viewGuankaInt-400+180-(vsleep-17)*100);
			}
			if(vsleep>20){
				vsleep=0;
				isViewGuanka=false;
				viewGuankaInt=0;
				isdiaoshuiguo=true;
				vheight=0;
				word4_=null;
				xlev_=null;
			}
		}
		// Once the banner is gone, drawgo_ plays the start animation each frame until it sets
		// isgokaishi, which chain input and the clock wait for.
		if(!isgokaishi&&!isViewGuanka){
			drawgo_(gr);
		}
	}//关卡动画结束点

	/**
	 * Start animation: the image grows from 10 by 20 per frame to 210, then shrinks by 20 while
	 * spinning 30 degrees per frame. When it is down to 30 the size resets to 10, the phase to 0,
	 * and isgokaishi is set.
	 */
	private void drawgo_(Canvas gr){
		if(s_go==null){
			s_go = getImageFromAssetFile("drawable/start_go");
		}
		if(dus_==0){
			if(zoom_s<210){
				zoom_s+=20;
			}else{
				dus_=1;
			}
			zoom_img= zoomImg(s_go, zoom_s, zoom_s);
			drawInCenter(gr, zoom_img,240,400);
		}
		if(dus_==1){
			if(zoom_s>30){
				zoom_s-=20;
			}
			else{
				zoom_s=10;
				dus_=0;
				isgokaishi=true;
			}
			if(temp_go < 360)
				temp_go+= 30;
			else
				temp_go= 0;
			zoom_img= zoomImg(adjustPhotoRotation(s_go, temp_go), zoom_s, zoom_s);
			drawInCenter(gr, zoom_img,240,400);
		}
	}

	/**
	 * Returns bm itself for 0 degrees, otherwise a new bitmap rotated about its centre; its size
	 * grows to hold the rotated bounds, which is why callers place it with drawInCenter. An
	 * OutOfMemoryError yields null.
	 */
	private Bitmap adjustPhotoRotation(Bitmap bm,int orientationDegree)
	{
		Bitmap bm1;
		if(orientationDegree == 0 )
			bm1 = bm;
		else
		{
			Matrix m = new Matrix();
			m.setRotate(orientationDegree,(float)  bm.getWidth()/2,(float)  bm.getHeight()/2);
			bm1 = null;
			try {
				bm1 = Bitmap.createBitmap(bm, 0, 0 ,bm.getWidth(),bm.getHeight(), m, true);
			} catch (OutOfMemoryError ex) {
			}
		}
		return bm1;
	}

	/**
	 * Returns a new bitmap scaled to newWidth by newHeight; e.g. a 100-pixel-wide image asked for
	 * 210 gets factor 2.1.
	 */
	public static Bitmap zoomImg(Bitmap bm,int newWidth,int newHeight){
		// 得到图片的宽， 高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 得到缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, true);
	}

	/**
	 * Places the bitmap so its centre is at (left, top); e.g. a 160 by 80 image at (240, 250)
	 * starts at (160, 210).
	 */
	private void drawInCenter(Canvas canvas, Bitmap bitmap, float left, float top) {
		canvas.drawBitmap(bitmap, left - (bitmap.getWidth() >> 1), top - (bitmap.getHeight() >> 1), null);
	}

	/**
	 * Text header: level, score nudged left 8 pixels for three digits and 20 for four or more,
	 * target score_gx and last level's score score_hx. The chain bonus shows once more than one
	 * cell was cleared.
	 */
	private void drawtopImg(Canvas gr) {
		setColor(255, 255, 255);
		gr.drawText((gamelevel+1)+"", 110, 30, paint);

		if(scoreNum<100){
			gr.drawText(scoreNum+"", 220, 95, paint);
		}else if(scoreNum>=100&&scoreNum<1000){
			gr.drawText(scoreNum+"", 212, 95, paint);
		}else{
			gr.drawText(scoreNum+"", 200, 95, paint);
		}

		gr.drawText(score_gx+"",375, 70, paint);
		gr.drawText(score_hx+"", 375, 30, paint);

		if(xiaocleannum>1){
			gr.drawText(xiaocleannum+"连消"+viewxiaofen+"分", 180,140, paint);
		}

		// Praise words: vword 1 starts word2_, blinking on even counts to 10; vword 12 starts
		// word1_, blinking until it passes 20; both end at -1, which neither branch draws.
		if(vword>=1&&vword<10){
			vword++;
			if(vword%2==0){
				drawBitmapImg(gr, word2_, WIDTH/2-word2_.getWidth()/2, HEIGHT/3, 0);
			}
			if(vword==10){
				vword=-1;
			}
		}
		if(vword>=12){
			vword++;
			if(vword%2==0){
				drawBitmapImg(gr, word1_, WIDTH/2-word1_.getWidth()/2, HEIGHT/3, 0);
			}
			if(vword>20){
				vword=-1;
			}
		}
		drawViewGuanka(gr);
		if(ttImg==null){
			ttImg=getImageFromAssetFile("drawable/timebg");
		}
		drawTime(378, 105);
	}

	/**
	 * Mode 0 board frame. Loads images once, builds the random type grid sz and cell table
	 * fruitPlace when null, draws link segments and fruits, covers the hidden rows, moves fly-out
	 * scores, and runs the keylink stages: 3 clears the chain, 5 counts fall moves, 6 runs the
	 * fall.
	 */
	private void drawBack(Canvas gr){
		setColor(255, 244, 139);
		gr.drawRect(0, 0, WIDTH, HEIGHT, paint);

		kaipian=true;
		if(gameback==null){
			gameback=getJPGFromAssetFile("drawable/p01");
		}
		drawBitmapImg(gr,gameback,0,0,0);

		if(zhaboom_ ==null){
			zhaboom_ = new Bitmap[6];
			zhaboom_[0]=getImageFromAssetFile("drawable/bomb_1");
			zhaboom_[1]=getImageFromAssetFile("drawable/bomb_2");
			zhaboom_[2]=getImageFromAssetFile("drawable/bomb_3");
			zhaboom_[3]=getImageFromAssetFile("drawable/bomb_4");
			zhaboom_[4]=getImageFromAssetFile("drawable/bomb_5");
			zhaboom_[5]=getImageFromAssetFile("drawable/bomb_6");
		}
		if(guanlevelImg_==null){
			guanlevelImg_=getImageFromAssetFile("drawable/guan_txt");
		}
		if(fenImg_==null){
			fenImg_=getImageFromAssetFile("drawable/defen_");
		}
		if(flyshuzi_==null){
			flyshuzi_ = getImageFromAssetFile("drawable/jj5");
		}
		if(gg1_==null){
			gg1_=getImageFromAssetFile("drawable/gg1");
		}  if(gg2_==null){
			gg2_=getImageFromAssetFile("drawable/gg2");
		}  if(gg3_==null){
			gg3_=getImageFromAssetFile("drawable/gg3");
		}
		if(hengx_==null)   hengx_=getImageFromAssetFile("drawable/hengx");
		if(shux_==null)shux_ = getImageFromAssetFile("drawable/shux");

		if(zhuanImg_==null){
			zhuanImg_=getImageFromAssetFile("drawable/zpp");
		}
		if(finger_==null){
			finger_ = getImageFromAssetFile("drawable/finger_01");
		}
		// The straight link image is rotated once to -45, -90 and -135; these four images cover
		// all eight chain directions, chosen below from the angle in line_list.
		if(xian02_==null){
			xian02_ = getImageFromAssetFile("drawable/xian03");
		}if(xian45_==null){
			xian45_ = adjustPhotoRotation(xian02_,-45);
		}
		if(xian90_==null){
			xian90_ = adjustPhotoRotation(xian02_,-90);
		}if(xian135_==null){
			xian135_ = adjustPhotoRotation(xian02_,-135);
		}

		iniLoad();

		if(word1_==null){
			word1_=getImageFromAssetFile("drawable/word1");
		}
		if(word2_==null){
			word2_=getImageFromAssetFile("drawable/word2");
		}
		if(pauseImg==null){
			pauseImg = getImageFromAssetFile("drawable/pause_");
		}
		if(score_nImg==null){
			score_nImg = getImageFromAssetFile("drawable/score_n");
		}
		if( score_tImg==null){
			score_tImg = getImageFromAssetFile("drawable/score_t");
		}
		if(score_hImg==null){
			score_hImg = getImageFromAssetFile("drawable/score_h");
		}
		if(changmoshi ==0){
			changeType=5;
		}
		if(pnumImg==null){
			pnumImg = getImageFromAssetFile("drawable/fen_txt");
		}
		if(fruitImg == null ){
			fruitImg = new Bitmap[5];
			fruitImg[0] = getImageFromAssetFile("drawable/ac/a0");
			fruitImg[1] = getImageFromAssetFile("drawable/ac/a1");
			fruitImg[2] = getImageFromAssetFile("drawable/ac/a2");
			fruitImg[3] = getImageFromAssetFile("drawable/ac/a3");
			fruitImg[4] = getImageFromAssetFile("drawable/ac/a4");
		}
		// Mode 0 board: 12 rows by 6 columns with origin (15, 200); rows 0 to 4 lie above offsetY.
		if(changmoshi ==0){//选择模式
			ge_row=12;
			ge_col=6;
			offsetX = 15;
			offsetY = 200;
		}
		/****************根据水果类型，数量及位置************************/
		if(sz == null ){
			// Random types per cell: levels 0 and 1 use 0 to 3 on even rows and 0 to changeType-1
			// on odd rows, levels 2 and 3 use the full range everywhere, and later levels 0 to 2
			// on even rows.
			sz = new int[ge_row][ge_col];
			for(int i=0;i<ge_row;i++){
				for(int j=0;j<ge_col;j++){
					if(gamelevel<2){
						if(i%2==0){
							sz[i][j] = Math.abs(rdo.nextInt()%(4) );
						}else{
							sz[i][j] = Math.abs(rdo.nextInt()%(changeType) );
						}
					}
					else if(gamelevel<4){
						sz[i][j] = Math.abs(rdo.nextInt()%(changeType) );
					}
					else{
						if(i%2==0){
							sz[i][j] = Math.abs(rdo.nextInt()%(3) );
						}else{
							sz[i][j] = Math.abs(rdo.nextInt()%(changeType) );
						}
					}
				}
			}
		}

		if(fruitPlace == null ){
			// 0 : x
			// 1 : y
			// 2 : 类型
			// 3 : 当前所在位置
			// 4 : 选中标记
			// 5 : 连接宽度
			// 6 : 动画帧
			// 7 : y数据
			// 8 : x数据
			// 10 : 是否在飞
			// 11 12 : 飞的点 xy  13 14 : 飞多少
			// 15 : 分
			fruitPlace = new int[ge_row* ge_col][18 ];
			// Home position of each cell: x = col*70+15 and y = row*70+200-350, so row 5 sits at y
			// 200. Example: cell 37 is row 6, column 1, at (85, 270). Slots 7 and 8 keep the home
			// y and x so moved cells can snap back.
			for(int i=0;i<fruitPlace.length;i++){
				fruitPlace[i][0]=(i%ge_col)*backw+offsetX;
				fruitPlace[i][1]=(i/ge_col)*backw+offsetY-backw*5;
				fruitPlace[i][2] =sz[i/ge_col][i%ge_col];
				fruitPlace[i][3] =i;
				fruitPlace[i][4] =0;
				fruitPlace[i][5] =linkw;
				fruitPlace[i][6] =0;
				fruitPlace[i][7]=(i/ ge_col)*backw+offsetY-backw*5;
				fruitPlace[i][8]=(i%ge_col)*backw+offsetX;
				fruitPlace[i][9] =0;
				fruitPlace[i][10] =0;
				fruitPlace[i][11] =0;
				fruitPlace[i][12] =0;
				fruitPlace[i][13] =0;
				fruitPlace[i][14] =0;
				fruitPlace[i][15] =0;
				fruitPlace[i][16] =0;
				fruitPlace[i][17] =0;
			}
		}
		// The drop-in counter sleepkaipian advances while isdiaoshuiguo is set and after 17 frames
		// ends it with kaipian set.
		if(!kaipian){
			if(isdiaoshuiguo){
				sleepkaipian++;
			}

			if(sleepkaipian>17){
				sleepkaipian=0;
				kaipian=true;
				isdiaoshuiguo=false;
			}
		}
		/********************连线效果*************************************/
		if(fruitPlace != null&&kaipian&&line_list!=null){
			for(int m=0;m<line_list.length;m++){
				if(line_list[m][0]>-1&&line_list[m][2]>0){
					if(line_list[m][1]==-180){
						gr.drawBitmap(xian02_, fruitPlace[line_list[m][0]][0]+(backw-linkw)/2+12, fruitPlace[line_list[m][0]][1]+backw-xian02_.getHeight()-3-5, paint);
					}else if(line_list[m][1]==-225){
						gr.drawBitmap(xian45_, fruitPlace[line_list[m][0]][0]+backw-xian45_.getWidth()-18, fruitPlace[line_list[m][0]][1]+backw-xian45_.getHeight()-6, paint);
					}else if(line_list[m][1]==-135){
						gr.drawBitmap(xian135_, fruitPlace[line_list[m][0]][0]+4+10, fruitPlace[line_list[m][0]][1]+backw-xian135_.getHeight()-10, paint);
					}else if(line_list[m][1]==-270){
						gr.drawBitmap(xian90_, fruitPlace[line_list[m][0]][0]+backw-3-xian90_.getWidth()-8, fruitPlace[line_list[m][0]][1]+backw-5-xian90_.getHeight(), paint);
					}else if(line_list[m][1]==-90){
						gr.drawBitmap(xian90_, fruitPlace[line_list[m][0]][0]+18, fruitPlace[line_list[m][0]][1]+15, paint);
					}else  if(line_list[m][1]==0){
						gr.drawBitmap(xian02_, fruitPlace[line_list[m][0]][0]+(backw-linkw)/2+12, fruitPlace[line_list[m][0]][1]+20, paint);
					}else if(line_list[m][1]==-315){
						gr.drawBitmap(xian135_, fruitPlace[line_list[m][0]][0]-48, fruitPlace[line_list[m][0]][1]+38, paint);
					}else if(line_list[m][1]==-45){
						gr.drawBitmap(xian45_, fruitPlace[line_list[m][0]][0]+18, fruitPlace[line_list[m][0]][1]+23, paint);
					}
				}
			}
		}
		/********************水果效果*************************************/
		if (fruitImg != null){
			if(fruitPlace != null){
				for (int i = 0; i < fruitPlace.length; i++) {
					if(fruitPlace[i][2]>=0){
						if(!kaipian){
							if((i/ge_col)%2==0){
								drawBitmapImg(gr,  fruitImg[fruitPlace[i][2]], fruitPlace[i][0]+(backw-linkw)/2, fruitPlace[i][1]+(backw-linkw)/2-HEIGHT+sleepkaipian*38, 0);
							}
						}else{
							drawBitmapImg(gr,  fruitImg[fruitPlace[i][2]], fruitPlace[i][0]+(backw-linkw)/2, fruitPlace[i][1]+(backw-linkw)/2, 0);
						}
					}
				}
			}
		}
		// Redraws the top 200 pixels (offsetY) of the background over the fruits, hiding rows 0 to
		// 4 and any fruit above the board.
		drawImageRegion(gr, gameback, 0, 0, WIDTH, offsetY ,0, 0, 0, 0);

		if (fruitPlace != null) {
			flyxing();
		}
		if(keylink==3){
			checkXiaoTwo();
		}
		if(keylink==5){
			// Same count as checkdown: each fruit adds one pending move for every empty cell below
			// it; the fall in stage 6 ends when down has made that many moves.
			for(int j=0;j<ge_col;j++){
				for(int i=0;i<ge_row-1;i++){
					if(fruitPlace[ge_col*i+j][2] != -1){
						for(int n = i+1;n<ge_row;n++) {
							if(fruitPlace[ge_col*n+j][2] == -1){
								downNum++;
							}
						}
					}
				}
			}
			keylink=6;
		}
		if(keylink==6){
			movedown(ge_row-1,0);
		}
	}

	private void checkXiao() {
	}

	/**
	 * Same fill as searchCell but limited to rows 0 to ge_row-2, so the bottom row is never
	 * marked.
	 */
	private void onesearchCell(int picNum,int row,int col){
		if(row>=0&&row<ge_row-1&&col>=0&&col<ge_col&&fruitPlace[ge_col*row+col][2] == picNum&&fruitPlace[ge_col*row+col][4] != -1){
			if(fruitPlace[ge_col*row+col][2] == picNum){
				fruitPlace[ge_col*row+col][4] = -1;
				cleanNum ++;
			}
			onesearchCell(picNum,row-1,col);
			onesearchCell(picNum,row+1,col);
			onesearchCell(picNum,row,col-1);
			onesearchCell(picNum,row,col+1);
		}
	}

	/**
	 * Clearing animation for a committed chain. The bonus shown is 15, 30, 50, 75, 105, 140, 180
	 * and 225 for 2 to 9 cells, each step 5 larger than the one before, and 275 from 10 cells.
	 */
	private void checkXiaoTwo() {//消除掉格子
		xiaocleannum=cleanNum;//连消的个数
		if(xiaocleannum==2){
			viewxiaofen=15;
		}
		if(xiaocleannum==3){
			viewxiaofen=30;
		}
		if(xiaocleannum==4){
			viewxiaofen=50;
		}
		if(xiaocleannum==5){
			viewxiaofen=75;
		}
		if(xiaocleannum==6){
			viewxiaofen=105;
		}
		if(xiaocleannum==7){
			viewxiaofen=140;
		}
		if(xiaocleannum==8){
			viewxiaofen=180;//连消得到的分数
		}
		if(xiaocleannum==9){
			viewxiaofen=225;
		}
		if(xiaocleannum>=10){
			viewxiaofen=275;
		}
		if(cleanNum>1){
			// Exactly 4 cells start word2_ and 6 or more start word1_; 5 cells start neither.
			if(cleanNum>3&&cleanNum<5){
				vword=1;
			}
			if(cleanNum>5){
				vword=12;
			}
			// Each marked cell plays six bomb frames. On its first frame it also starts a fly-out
			// from near its centre toward (200, 80) at SetFlyget's step, and the clear sound plays
			// if sound is on.
			for(int i=0;i<ge_row;i++){
				for(int j=0;j<ge_col;j++){
					if(fruitPlace[ge_col*i+j][4]==-1){//炸弹动画
						if(fruitPlace[ge_col*i+j][6]<6){
							int temp=Math.abs(rdo.nextInt()%6);
							gr.drawBitmap(zhaboom_[fruitPlace[ge_col*i+j][6]], fruitPlace[ge_col*i+j][0]-40, fruitPlace[ge_col*i+j][1]-25 , paint);
							if(fruitPlace[ge_col*i+j][10]==0){
								path= SetFlyget(fruitPlace[ge_col*i+j][0]+25, fruitPlace[ge_col*i+j][1]+30,200,80,1);
								fruitPlace[ge_col*i+j][10]=1;
								fruitPlace[ge_col*i+j][11]=fruitPlace[ge_col*i+j][0]+15;
								fruitPlace[ge_col*i+j][12]=fruitPlace[ge_col*i+j][1]+25;
								fruitPlace[ge_col*i+j][13]=path[0];
								fruitPlace[ge_col*i+j][14]=path[1];
							}
							fruitPlace[ge_col*i+j][6]++;
							if(fruitPlace[ge_col*i+j][6]==1&&!canExit&&!isLaidai&&isSound){
								soundPlay.play(mclink,1,1,0,0,1);
							}
						}else{
							fruitPlace[ge_col*i+j][4] = 0;
							fruitPlace[ge_col*i+j][6] = 0;
							fruitPlace[ge_col*i+j][2] = -1;

							// Points go in the same pass that zeroes cleanNum, so only the first
							// cell to finish scores, once per chain: e.g. a 4-cell chain adds 50
							// to scoreNum and score_gopass. keylink 5 then starts the fall.
							if(cleanNum==2){
								scoreNum+=10;
								score_gopass+=10;
							}
							if(cleanNum==3){
								scoreNum+=30;
								score_gopass+=30;
							}
							if(cleanNum==4){
								scoreNum+=50;
								score_gopass+=50;
							}
							if(cleanNum==5){
								scoreNum+=75;
								score_gopass+=75;
							}
							if(cleanNum==6){
								scoreNum+=105;
								score_gopass+=105;
							}
							if(cleanNum==7){
								scoreNum+=140;
								score_gopass+=140;
							}
							if(cleanNum==8){
								scoreNum+=180;
								score_gopass+=180;
							}
							if(cleanNum==9){
								scoreNum+=225;
								score_gopass+=225;
							}
							if(cleanNum>=10){
								scoreNum+=275;
								score_gopass+=275;
							}
							keylink=5;
							cleanNum=0;
							sleeptimepass=0;
							vdx=0;
							getCleanNum=0;
							shengyu=0;//剩余
						}
					}
				}
			}
			sleeptimepass++;
		}
	}

	/**
	 * Moves each flying value by its step each frame and draws it from the digit strip; it stops
	 * and clears its slots once its y plus 30 is 150 or less, near the header.
	 */
	private void flyxing(){
		for(int i=0;i<ge_row;i++){//飞分数
			for(int j=0;j<ge_col;j++){
				if(fruitPlace[ge_col*i+j][10]==1){
					if(fruitPlace[ge_col*i+j][12]+30>150  ){
						fruitPlace[ge_col*i+j][11]+=fruitPlace[ge_col*i+j][13];
						fruitPlace[ge_col*i+j][12]+=fruitPlace[ge_col*i+j][14];
						flyshuziImg(gr,flyshuzi_, fruitPlace[ge_col*i+j][15],fruitPlace[ge_col*i+j][11]+10, fruitPlace[ge_col*i+j][12]+20);
					}
					else{
						fruitPlace[ge_col*i+j][10]=0;
						fruitPlace[ge_col*i+j][11]=0;
						fruitPlace[ge_col*i+j][12]=0;
						fruitPlace[ge_col*i+j][13]=0;
						fruitPlace[ge_col*i+j][14]=0;
					}
				}
			}
		}
	}

	/**将相同的水果标记为消除**/
	private void searchCell(int picNum,int row,int col){
		// Depth-first flood fill from (row, col): each connected cell of type picNum not yet
		// marked is marked and counted in cleanNum. A cell is marked before its neighbours are
		// visited, so no cell is visited twice in one fill.
		if(row>=0&&row<ge_row&&col>=0&&col<ge_col&&fruitPlace[ge_col*row+col][2] == picNum&&fruitPlace[ge_col*row+col][4] != -1){
			if(fruitPlace[ge_col*row+col][2] == picNum){
				fruitPlace[ge_col*row+col][4] = -1;
				cleanNum ++;
			}
			searchCell(picNum,row-1,col);
			searchCell(picNum,row+1,col);
			searchCell(picNum,row,col-1);
			searchCell(picNum,row,col+1);
		}
	}

	/**
	 * Same one-row-per-step fall as bodydown; movedown calls it twice per frame, so this fall runs
	 * at twice that pace.
	 */
	private void down(int row,int col) {
		for(int n=0;n<ge_col;n++){
			for(int m=ge_row-1;m>0;m--){
				if(fruitPlace[ge_col*m+n][2] == -1){
					if(fruitPlace[(m-1)*ge_col+n][2] != -1){
						if(fruitPlace[(m-1)*ge_col+n][1]<fruitPlace[ge_col*m+n][7]){
							fruitPlace[(m-1)*ge_col+n][1]+=backw;//speed
						}else{
							fruitPlace[(m-1)*ge_col+n][1]=fruitPlace[(m-1)*ge_col+n][7];
							fruitPlace[ge_col*m+n][2]=fruitPlace[(m-1)*ge_col+n][2];
							fruitPlace[(m-1)*ge_col+n][2]=-1;
							tempN++;
						}
					}
				}
			}
		}
		if(downNum==tempN){
			downNum=0;
			tempN=0;
			shengyu=0;
			getCleanNum=0;
			keylink=0;
			nottuodong=0;
			for(int i=0;i<ge_col*5;i++){
				if(fruitPlace[i][2] == -1){
					fruitPlace[i][2] = Math.abs(rdo.nextInt()%changeType);
				}
			}
		}
	}

	private void movedown(int row,int col) {
		down(row-1,col);
		down(row,col+1);
	}

	/**
	 * Two digits from uuImg, zero-padded: 7 draws 0 and 7, 42 draws 4 and 2; 100 or more draws
	 * nothing.
	 */
	private void drawshuziTimer(int m, int px, int py) {
		int pwx=16;//数字大小
		int pwh=25;
		if (m <= 9) {
			drawImageRegion(gr, uuImg, 0, 0, pwx, pwh, 0,
					px, py, 0);

			drawImageRegion(gr, uuImg, (m) * pwx, 0, pwx, pwh, 0,
					px + pwx, py, 0);
		}
		if (m >= 10 && m < 100) {
			drawImageRegion(gr, uuImg, (m / 10) * pwx, 0, pwx, pwh, 0,
					px , py, 0);
			drawImageRegion(gr, uuImg, (m % 10) * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
		}
	}

	/**
	 * Level number from 41 by 47 digits: one digit at px, two digits shifted 42 pixels left, 100
	 * or more as plain text; negatives draw 0.
	 */
	private void drawMMlevle(Canvas gr, Bitmap img, int m, int px, int py) {
		int pwx=41;//数字大小
		int pwh=47;
		if (m <= 9) {
			if(m<0){
				m=0;
			}
			drawImageRegion(gr, img, (m) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
		}
		if (m >= 10 && m < 100) {
			drawImageRegion(gr, img, (m / 10) * pwx, 0, pwx, pwh, 0,
					px-42 , py, 0);
			drawImageRegion(gr, img, (m % 10) * pwx, 0, pwx, pwh, 0,
					px-42+pwx , py, 0);
		}
		if (m >= 100 ) {
			setColor(0, 0, 0);
			gr.drawText(" " + m, px,py, paint);
		}
	}

	/**
	 * Fly-out value from 24 by 28 digits, left-aligned, up to three digits; from 1000 on nothing
	 * is drawn.
	 */
	private void flyshuziImg(Canvas gr, Bitmap img,int m, int px, int py) {
		int pwx=24;//数字大小
		int pwh=28;
		if (m <= 9) {
			if(m<0){
				m=0;
			}
			drawImageRegion(gr, img, (m) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
		}
		if (m >= 10 && m < 100) {
			drawImageRegion(gr, img, (m / 10) * pwx, 0, pwx, pwh, 0,
					px , py, 0);
			drawImageRegion(gr, img, (m % 10) * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
		}
		if (m >= 100&&m < 1000) {
			drawImageRegion(gr, img, (m /100) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
			drawImageRegion(gr, img, (m-(m /100)*100)/10 * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
			drawImageRegion(gr, img, (m-(m /100)*100)%10 * pwx, 0, pwx, pwh, 0,
					px+pwx+pwx , py, 0);
		}
	}

	/**
	 * Left-aligned number of up to five digits of width pwx from shuzilevImg, each found with /
	 * and %. Example: 10280 gives 1, 0, 2, 8, 0. Negatives draw 0, and from 100000 the value is
	 * drawn as text.
	 */
	private void drawMoreScore(Canvas gr, int m, int px, int py,int pwx,int pwh) {//数字大小
		if (m <= 9) {
			if(m<0){
				m=0;
			}
			drawImageRegion(gr, shuzilevImg, (m) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
		}
		if (m >= 10 && m < 100) {
			drawImageRegion(gr, shuzilevImg, (m / 10) * pwx, 0, pwx, pwh, 0,
					px , py, 0);
			drawImageRegion(gr, shuzilevImg, (m % 10) * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
		}
		if (m >= 100&&m < 1000) {
			drawImageRegion(gr, shuzilevImg, (m /100) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
			drawImageRegion(gr, shuzilevImg, (m-(m /100)*100)/10 * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
			drawImageRegion(gr, shuzilevImg, (m-(m /100)*100)%10 * pwx, 0, pwx, pwh, 0,
					px+pwx*2 , py, 0);
		}

		if (m >= 1000&&m <10000) {
			drawImageRegion(gr, shuzilevImg, (m /1000) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
			drawImageRegion(gr, shuzilevImg, (m-(m /1000)*1000)/100 * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
			drawImageRegion(gr, shuzilevImg, (m%100)/10 * pwx, 0, pwx, pwh, 0,
					px+pwx*2 , py, 0);
			drawImageRegion(gr, shuzilevImg, (m%1000%10) * pwx, 0, pwx, pwh, 0,
					px+pwx*3 , py, 0);
		}

		if (m >= 10000&&m < 100000) {
			drawImageRegion(gr, shuzilevImg, (m /10000) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
			drawImageRegion(gr, shuzilevImg, (m-((m /10000)*10000))/1000 * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
			drawImageRegion(gr, shuzilevImg, (m-((m /10000)*10000)-((m-((m /10000)*10000))/1000)*1000)/100 * pwx, 0, pwx, pwh, 0,
					px+pwx*2 , py, 0);
			drawImageRegion(gr, shuzilevImg, (m/10%10) * pwx, 0, pwx, pwh, 0,
					px+pwx*3 , py, 0);
			drawImageRegion(gr, shuzilevImg, (m %10) * pwx, 0, pwx, pwh, 0,
					px+pwx*4 , py, 0);
		}

		if (m >= 100000 ) {
			setColor(0, 0, 0);
			gr.drawText(" " + m, px,py, paint);
		}
	}

	/**
	 * Same as drawMoreScore but from pnumImg at 21 by 28, except that two-digit values are
	 * right-aligned, the tens digit pwx to the left of px.
	 */
	private void drawMMScore(Canvas gr, int m, int px, int py) {
		int pwx=21;//数字大小
		int pwh=28;
		if (m <= 9) {
			if(m<0){
				m=0;
			}
			drawImageRegion(gr, pnumImg, (m) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
		}
		if (m >= 10 && m < 100) {
			drawImageRegion(gr, pnumImg, (m / 10) * pwx, 0, pwx, pwh, 0,
					px-pwx , py, 0);
			drawImageRegion(gr, pnumImg, (m % 10) * pwx, 0, pwx, pwh, 0,
					px , py, 0);
		}
		if (m >= 100&&m < 1000) {
			drawImageRegion(gr, pnumImg, (m /100) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
			drawImageRegion(gr, pnumImg, (m-(m /100)*100)/10 * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
			drawImageRegion(gr, pnumImg, (m-(m /100)*100)%10 * pwx, 0, pwx, pwh, 0,
					px+pwx*2 , py, 0);
		}

		if (m >= 1000&&m <10000) {
			drawImageRegion(gr, pnumImg, (m /1000) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
			drawImageRegion(gr, pnumImg, (m-(m /1000)*1000)/100 * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
			drawImageRegion(gr, pnumImg, (m%100)/10 * pwx, 0, pwx, pwh, 0,
					px+pwx*2 , py, 0);
			drawImageRegion(gr, pnumImg, (m%1000%10) * pwx, 0, pwx, pwh, 0,
					px+pwx*3 , py, 0);
		}

		if (m >= 10000&&m < 100000) {
			drawImageRegion(gr, pnumImg, (m /10000) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
			drawImageRegion(gr, pnumImg, (m-((m /10000)*10000))/1000 * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
			drawImageRegion(gr, pnumImg, (m-((m /10000)*10000)-((m-((m /10000)*10000))/1000)*1000)/100 * pwx, 0, pwx, pwh, 0,
					px+pwx*2 , py, 0);
			drawImageRegion(gr, pnumImg, (m/10%10) * pwx, 0, pwx, pwh, 0,
					px+pwx*3 , py, 0);
			drawImageRegion(gr, pnumImg, (m %10) * pwx, 0, pwx, pwh, 0,
					px+pwx*4 , py, 0);
		}

		if (m >= 100000 ) {
			setColor(0, 0, 0);
			gr.drawText(" " + m, px,py, paint);
		}
	}

	/**
	 * Like drawMMScore with 20 by 30 digits, but three-digit values get 4-pixel gaps and
	 * four-digit values 3-pixel gaps, and the text fallback starts 60 pixels left of px.
	 */
	private void drawNumScore(Canvas gr, int m, int px, int py) {
		int pwx=20;//数字大小
		int pwh=30;
		if (m <= 9) {
			drawImageRegion(gr, pnumImg, (m) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
		}
		if (m >= 10 && m < 100) {
			drawImageRegion(gr, pnumImg, (m / 10) * pwx, 0, pwx, pwh, 0,
					px-pwx , py, 0);
			drawImageRegion(gr, pnumImg, (m % 10) * pwx, 0, pwx, pwh, 0,
					px , py, 0);
		}
		if (m >= 100&&m < 1000) {
			drawImageRegion(gr, pnumImg, (m /100) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
			drawImageRegion(gr, pnumImg, (m-(m /100)*100)/10 * pwx, 0, pwx, pwh, 0,
					px+pwx+4 , py, 0);
			drawImageRegion(gr, pnumImg, (m-(m /100)*100)%10 * pwx, 0, pwx, pwh, 0,
					px+(pwx+4)*2 , py, 0);
		}

		if (m >= 1000&&m <10000) {
			drawImageRegion(gr, pnumImg, (m /1000) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
			drawImageRegion(gr, pnumImg, (m-(m /1000)*1000)/100 * pwx, 0, pwx, pwh, 0,
					px+pwx+3 , py, 0);
			drawImageRegion(gr, pnumImg, (m%100)/10 * pwx, 0, pwx, pwh, 0,
					px+(pwx+3)*2 , py, 0);
			drawImageRegion(gr, pnumImg, (m%1000%10) * pwx, 0, pwx, pwh, 0,
					px+(pwx+3)*3 , py, 0);
		}

		if (m >= 10000&&m < 100000) {
			drawImageRegion(gr, pnumImg, (m /10000) * pwx, 0, pwx, pwh, 0,
					px, py, 0);
			drawImageRegion(gr, pnumImg, (m-((m /10000)*10000))/1000 * pwx, 0, pwx, pwh, 0,
					px+pwx , py, 0);
			drawImageRegion(gr, pnumImg, (m-((m /10000)*10000)-((m-((m /10000)*10000))/1000)*1000)/100 * pwx, 0, pwx, pwh, 0,
					px+pwx*2 , py, 0);
			drawImageRegion(gr, pnumImg, (m/10%10) * pwx, 0, pwx, pwh, 0,
					px+pwx*3 , py, 0);
			drawImageRegion(gr, pnumImg, (m %10) * pwx, 0, pwx, pwh, 0,
					px+pwx*4 , py, 0);
		}

		if (m >= 100000 ) {
			setColor(0, 0, 0);
			gr.drawText(" " + m, px-60,py, paint);
		}
	}

	/**
	 * Rising-row mechanic. A bar fills 6, 4 or 3 pixels per frame by gamelevel up to 252, i.e. in
	 * 42, 63 or 84 frames, while play is live; when full and no chain is active, changeup 0 looks
	 * for the first cell holding a fruit.
	 */
	private void moveup(Canvas gr) {
		if(t3_==null){
			t3_ = getImageFromAssetFile("drawable/loads_bg");
		}
		if(t4_==null){
			t4_ = getImageFromAssetFile("drawable/loads_3");
		}
		if(viewguanggao==0){
			drawBitmapImg(gr, t3_, WIDTH/2-t3_.getWidth()/2, HEIGHT-55, 0);
			drawImageRegion(gr, t4_, 0, 0, sleepupMove,31, 0, WIDTH/2-t3_.getWidth()/2+10, HEIGHT-55+3, 0);
		}else{
			drawBitmapImg(gr, t3_, WIDTH/2-t3_.getWidth()/2, HEIGHT-38-70, 0);
			drawImageRegion(gr, t4_, 0, 0, sleepupMove,31, 0, WIDTH/2-t3_.getWidth()/2+10, HEIGHT-38-70+3, 0);
		}

		if(!isDaoju&&!canExit&&!isdianfanhui&&!isLaidai&&!isHelp&&!isMusic&&!passGame&&!isover_){
			if(sleepupMove<252){
				if(gamelevel<2){
					sleepupMove+=6;
				}
				else if(gamelevel>=2&&gamelevel<6){
					sleepupMove+=4;
				}else{
					sleepupMove+=3;
				}
			}
		}
		if(sleepupMove>=252&&keylink == 0){
			sleepupMove=0;
			changeup=0;
		}
		if(fruitPlace !=null&& !passGame&&!isover_){

			if(changeup==0){
				// If that cell is in row 0 the game is over; otherwise its row, uprow, is where
				// the rise starts.
				for(int m=0;m<fruitPlace.length;m++){
					if(fruitPlace[m][2] != -1){
						imoveup=m;
						uprow=m/ge_col;
						if(uprow>0){
							changeup=1;
							break;
						}else{
							isover_=true;
							break;
						}
					}
				}
			}
			// Each cell from uprow down slides up 5 pixels per frame; on reaching the row above it
			// hands its type up, snaps home and counts in upcount.
			if(changeup==1){
				for(int j=0;j<ge_col;j++){
					for(int i=uprow;i<ge_row;i++){
						if(fruitPlace[ge_col*i+j][1]>(fruitPlace[(i-1)*ge_col+j][1])){
							fruitPlace[ge_col*i+j][1]-=5;
						}else{
							fruitPlace[ge_col*i+j][1] = fruitPlace[ge_col*i+j][7];
							fruitPlace[(i-1)*ge_col+j][2] =fruitPlace[ge_col*i+j][2];
							fruitPlace[ge_col*i+j][2]=-1;
							upcount++;
						}
					}
				}

				// When upcount reaches the number of cells from uprow down, the rise ends and the
				// bottom row gets random types, computed one way for its first two cells and
				// another for the last four.
				if(upcount==ge_row*ge_col-(uprow*ge_col)){
					changeup=-1;
					upcount=0;
					for(int m=fruitPlace.length-ge_col;m<fruitPlace.length;m++){
						if(m<fruitPlace.length-4){
							fruitPlace[m][2] = Math.abs(rdo.nextInt()%(3)+3);
						}else{
							fruitPlace[m][2]= Math.abs(rdo.nextInt()%(5));
						}
					}
				}
			}
		}
	}

	/**
	 * Pass sparkles: douhua rises 2 per frame to 60 and vvdy moves ten sparkles 30 pixels per
	 * frame, some falling from the top and some rising from the bottom. The clear image spins 30
	 * degrees per frame for the first 13 frames, while douhua is under 28, then rests.
	 */
	private void drawpassxiaoguo(Canvas gr) {
		if(guanshan_==null){
			guanshan_=getImageFromAssetFile("drawable/passxx");
		}if(gongxiImg==null){
			gongxiImg=getImageFromAssetFile("drawable/clearall");
		}
		if(douhua < 60){
			douhua+=2;
		}
		vvdy+=30;
		if(guanshan_!=null){
			drawBitmapImg(gr,guanshan_,30,vvdy-50,0);
			drawBitmapImg(gr,guanshan_,100,vvdy-150,0);
			drawBitmapImg(gr,guanshan_,150,HEIGHT-vvdy,0);
			drawBitmapImg(gr,guanshan_,50,vvdy-250,0);
			drawBitmapImg(gr,guanshan_,400,vvdy,0);
			drawBitmapImg(gr,guanshan_,240,HEIGHT-vvdy+100,0);
			drawBitmapImg(gr,guanshan_,250,vvdy-100,0);
			drawBitmapImg(gr,guanshan_,300,vvdy,0);
			drawBitmapImg(gr,guanshan_,340,HEIGHT-vvdy+90,0);
			drawBitmapImg(gr,guanshan_,390,HEIGHT,0);
		}
		if (mAngle < 360) {
			mAngle += 30;
		} else {
			mAngle = 0;
		}
		if (douhua < 28) {
			drawInCenter(gr, adjustPhotoRotation(gongxiImg, mAngle), WIDTH/2,HEIGHT/2);
		} else {//动画结束
			mAngle = 0;
			drawBitmapImg(gr, gongxiImg, WIDTH/2-gongxiImg.getWidth()/2,HEIGHT/2-gongxiImg.getWidth()/2+40, 0);
		}
	}

	/**
	 * Pass when scoreNum reaches score_tx: sparkles until douhua is 60, then douhua is held at 66
	 * and the result panel shows.
	 */
	private void drawonepass(Canvas gr) {
		if(fruitPlace != null&&!passGame ){
			if(scoreNum>=score_tx){
				passGame=true;
			}
		}
		if(passGame){
			if(douhua == 6&&!canExit&&!isLaidai&&isSound){
				soundPlay.play(winclink,1,1,0,0,1);
			}
			if(douhua < 60){
				drawpassxiaoguo(gr);
			}else if(douhua<=66){
				douhua=66;
				if(gongxiImg!=null){
					gongxiImg=null;
					guanshan_=null;
				}
				if(guo_==null){
					guo_ = getImageFromAssetFile("drawable/gook_p");
				}
				drawBitmapImg(gr, guo_,WIDTH/2-guo_.getWidth()/2, HEIGHT/2-guo_.getHeight()/2, 0);
			}
			// From douhua 70 the next level starts: score_tx rises by 160, the level score moves
			// to score_hx and scoreNum restarts at 0. mobang counts levels up to 9, after which
			// each pass adds 10 points instead.
			if(douhua >= 70){
				gamelevel++;
				score_tx+=160;
				score_hx=scoreNum;
				scoreNum=0;
				passGame=false;
				fruitPlace=null;
				sz=null;
				kaipian=false;
				sleepupMove=0;
				changeup=-1;
				upcount=0;

				sleeptimepass=0;
				douhua=0;
				douhua1=0;
				vvdy=0;
				guo_=null;
				gongxiImg=null;
				if(mobang==-1){
					mobang=1;
				}else if(mobang<9){
					mobang++;
				}else{
					scoreNum+=10;
				}
			}
		}
	}

	/**
	 * After next_level is set, word0_ slides in from the bottom right, 15 and 20 pixels per frame,
	 * for 30 frames.
	 */
	private void drawscoredacheng(Canvas gr){
		if(next_level==1){
			if(word0_==null&&sleepW<5){
				word0_ = getImageFromAssetFile("drawable/word0");
			}
			if(sleepW < 30&&!passGame&&word0_!=null) {
				sleepW++;
				gr.drawBitmap(word0_, WIDTH-sleepW*15, HEIGHT-sleepW*20, paint);
			}
			// Then, while idle, equal neighbours across rows and down columns are counted into
			// getCleanNum and fruits left into shengyu. With no equal pair left, goNext starts.
			if(sleepW >= 30&&goNext==0&&!isover_&&keylink==0&&!passGame&&fruitPlace!=null){
				if(word0_!=null){
					word0_=null;
				}
				for(int i=0;i<ge_row;i++){
					for(int j=0;j<ge_col-1;j++){
						if(fruitPlace[ge_col*i+j][2] != -1&&fruitPlace[ge_col*i+j+1][2] != -1){
							if(fruitPlace[ge_col*i+j][2] == fruitPlace[ge_col*i+j+1][2]){
								getCleanNum++;
							}
						}
					}
				}
				for(int m=0;m<ge_col;m++){
					for(int n=0;n<ge_row-1;n++){
						if(fruitPlace[ge_col*n+m][2] != -1&&fruitPlace[(n+1)*ge_col+m][2] != -1){
							if(fruitPlace[ge_col*n+m][2] == fruitPlace[(n+1)*ge_col+m][2]){
								getCleanNum++;
							}
						}
					}
				}
				for(int k=0;k<fruitPlace.length;k++){
					if(fruitPlace[k][2] != -1){
						shengyu++;
					}
				}
				if((getCleanNum==0&&shengyu>0)||(getCleanNum==0&&shengyu==0)){
					goNext=1;
					shengyushuiguoNum=shengyu;
				}
			}
			// The remaining fruit count shows for 30 frames, after which the level passes with
			// allpaozha set to 1.
			if(goNext>= 1&&!passGame){
				goNext++;
				setColor(0, 0, 0);
				gr.drawText("剩余"+shengyushuiguoNum + "个水果！", 160, 300, paint);
				if(goNext> 30){
					passGame=true;
					allpaozha=1;
					goNext=0;
				}
			}
		}
	}

	/**
	 * Mode 0 pass: the first time in a level that scoreNum reaches score_gx with the board in,
	 * next_level and passGame are set. Sparkles run until douhua is 60, then the panel is held at
	 * douhua 66 with the thread slowed to 200 ms steps.
	 */
	private void drawgoPassTiaozhan(Canvas gr) {
		if(fruitPlace != null&&!passGame&&!isover_  ){
			if(scoreNum>=score_gx&&next_level==0&&kaipian ){
				next_level=1;
				passGame=true;//通过标志
			}
		}
		if(passGame){

			if(douhua == 6&&!canExit&&!isLaidai&&isSound){
				soundPlay.play(winclink,1,1,0,0,1);
			}
			if(douhua < 60){
				drawpassxiaoguo(gr);
			}else if(douhua<=66){
				douhua=66;
				sleeptime=200;
				if(gongxiImg!=null){
					gongxiImg=null;
					guanshan_=null;
				}
				if(gshan_==null){
					gshan_= getImageFromAssetFile("drawable/gshan_");
				}
				if(guo_==null){
					guo_ = getImageFromAssetFile("drawable/gook_p");
				}
				drawBitmapImg(gr, guo_,WIDTH/2-guo_.getWidth()/2, HEIGHT/2-guo_.getHeight()/2, 0);
				if(star_off==null){
					star_off= getImageFromAssetFile("drawable/star_off");
				}
				if(star_on==null){
					star_on= getImageFromAssetFile("drawable/star_on");
				}
				drawBitmapImg(gr, star_off,WIDTH/2-guo_.getWidth()/2+40, HEIGHT/2-guo_.getHeight()/2+80, 0);
				drawBitmapImg(gr, star_off,WIDTH/2-guo_.getWidth()/2+150, HEIGHT/2-guo_.getHeight()/2+80, 0);
				drawBitmapImg(gr, star_off,WIDTH/2-guo_.getWidth()/2+260, HEIGHT/2-guo_.getHeight()/2+80, 0);
				// Stars light one at a time: each flies in over 10 frames while spinning 30
				// degrees per frame, then xinnum_ moves on. Six frames after all three are lit,
				// douhua is set to 70.
				if(xinnum_==0){//第一颗
					if(xuanz_ < 360){
						xuanz_+=30;
					}
					if(tempjishu_<10){
						tempjishu_++;
						drawInCenter(gr, adjustPhotoRotation(star_on, xuanz_),tempjishu_*10+0,470-tempjishu_*8);
					}else{
						xinnum_=1;
						tempjishu_=0;
						xuanz_=0;
					}
				}

				if(xinnum_==1){//第二颗
					drawBitmapImg(gr, star_on,WIDTH/2-guo_.getWidth()/2+40, HEIGHT/2-guo_.getHeight()/2+80, 0);
					if(xuanz_ < 360){
						xuanz_+=30;
					}
					if(tempjishu_<10){
						tempjishu_++;
						drawInCenter(gr, adjustPhotoRotation(star_on, xuanz_),tempjishu_*10+100,480-tempjishu_*8);
					}else{
						xinnum_=2;
						tempjishu_=0;
						xuanz_=0;
					}
				}
				if(xinnum_==2){//第三颗
					drawBitmapImg(gr, star_on,WIDTH/2-guo_.getWidth()/2+40, HEIGHT/2-guo_.getHeight()/2+80, 0);
					drawBitmapImg(gr, star_on,WIDTH/2-guo_.getWidth()/2+150, HEIGHT/2-guo_.getHeight()/2+80, 0);
					if(xuanz_ < 360){
						xuanz_+=30;
					}
					if(tempjishu_<10){
						tempjishu_++;
						drawInCenter(gr, adjustPhotoRotation(star_on, xuanz_),tempjishu_*10+200,480-tempjishu_*8);
					}else{
						xinnum_=3;
						tempjishu_=0;
						xuanz_=0;
					}
				}
				if(xinnum_==3){//三颗都亮
					drawBitmapImg(gr, star_on,WIDTH/2-guo_.getWidth()/2+40, HEIGHT/2-guo_.getHeight()/2+80, 0);
					drawBitmapImg(gr, star_on,WIDTH/2-guo_.getWidth()/2+150, HEIGHT/2-guo_.getHeight()/2+80, 0);
					drawBitmapImg(gr, star_on,WIDTH/2-guo_.getWidth()/2+260, HEIGHT/2-guo_.getHeight()/2+80, 0);
					if(tempjishu_<6){
						tempjishu_++;
					}else{
						tempjishu_=0;
						xinnum_=0;
						douhua=70;
					}
				}
				if(gxuanz_ < 360){
					gxuanz_+=10;
				}else{
					gxuanz_=0;
				}
				drawInCenter(gr,adjustPhotoRotation(gshan_, gxuanz_),WIDTH/2,HEIGHT/2-30);
			}
			if(douhua >= 70){
				gamelevel++;
				// scoreNum carries over between levels, so score_gx is a running total: 600, then
				// 1600, 2600, 3600, 5100, 7100 and so on, with +2000 through level 7 and +1800
				// after.
				if(gamelevel<2){//每关目标分
					score_gx+=1000;
				}else if(gamelevel<4){
					score_gx+=1000;
				}else if(gamelevel<5){
					score_gx+=1500;
				}else if(gamelevel<8){
					score_gx+=2000;
				}else{
					score_gx+=1800;
				}

				if(gamelevel==2){
					leiNum_=1;
				}
				if(gamelevel==4||gamelevel==8){
					shuaziNum_=1;
				}
				if(gamelevel==6){
					changeNum_=1;
				}
				score_hx=scoreNum;
				score_gopass=0;
				next_level=0;
				viewsg=0;
				sleepW=0;
				word6_=null;
				isViewGuanka=true;
				isgokaishi=false;
				xiaocleannum=0;
				allpaozha=0;
				passGame=false;
				fruitPlace=null;
				sz=null;
				kaipian=false;
				sleepupMove=0;
				changeup=-1;
				upcount=0;
				sleeptimepass=0;
				douhua=0;
				douhua1=0;
				vvdy=0;
				guo_=null;
				gongxiImg=null;
				gxuanz_=0;
				gshan_=null;
				star_off=null;
				star_on=null;
				sleeptime=120;
				// Clock for the new level: 100 for levels 1 and 2, 80 for 3 to 5, 120 later; nowT
				// keeps it for a retry.
				if(gamelevel<3){
					timeNum=100;
				}else if(gamelevel<6){
					timeNum=80;
				}else{
					timeNum=120;
				}
				nowT=timeNum;
			}
		}
	}

	/**
	 * Pass when every cell is empty: the count can reach fruitPlace.length only after the last
	 * cell is checked. The rest follows drawPassLevel, with the clock set to 45 and mobang
	 * stepping as in drawonepass.
	 */
	private void drawgoPass(Canvas gr) {
		if(fruitPlace != null&&!passGame  ){
			int tempCout=0;

			for(int i=0;i<fruitPlace.length;i++){
				if(fruitPlace[i][2]==-1){
					tempCout++;
				}
				if(tempCout==fruitPlace.length){
					passGame=true;//通过标志
				}
			}
		}
		if(passGame){
			if(guo_==null){
				guo_= getImageFromAssetFile("drawable/guog");
			}
			if(douhua < 60){
				drawxiaoguo();
			}
			if(douhua == 6&&!canExit&&!isLaidai&&isSound){
				soundPlay.play(winclink,1,1,0,0,1);
			}
			if(Timer % 2 == 0){
				drawBitmapImg(gr, guo_,WIDTH/2-guo_.getWidth()/2, HEIGHT/3, 0);
			}else{
				drawBitmapImg(gr, guo_,WIDTH/2-guo_.getWidth()/2, HEIGHT/3+5, 0);
			}
			if(douhua >= 60){
				drawLoading(gr) ;
			}
			if(loaddx >= 256){
				gamelevel++;
				passGame=false;
				fruitPlace=null;
				sz=null;
				kaipian=false;
				sleepupMove=0;
				changeup=-1;
				upcount=0;
				sleeptimepass=0;
				douhua=0;
				douhua1=0;
				guanshan_=null;
				loads_ = null;

				guo_=null;
				vvdy=0;
				loaddx=0;
				timeNum=45;

				if(mobang==-1){
					mobang=1;
				}else if(mobang<9){
					mobang++;
				}else{
					scoreNum+=10;
				}
			}
		}
	}

	/**
	 * Black screen with a loading bar that grows 4 pixels per frame to 256; callers set up the
	 * next level when it is full.
	 */
	private void drawLoading(Canvas gr) {
		setColor(0, 0, 0);
		gr.drawRect(0, 0, WIDTH, HEIGHT, paint);

		guanshan_=null;
		if(loads_==null){
			loads_ =getImageFromAssetFile("drawable/loads");
		}
		if(loaddx<256){
			loaddx+=4;
		}
		drawImageRegion(gr, loads_, 0, 0,loaddx,31,0,WIDTH/2-129,HEIGHT/2-60, 0);
	}

	/**
	 * Sparkle step for drawPassLevel and drawgoPass: douhua rises 2 per frame to 60 and four
	 * sparkles move 20 pixels per frame.
	 */
	private void drawxiaoguo(){
		if(douhua < 60){
			douhua+=2;
		}
		douhua1+=30;
		if(guanshan_==null){
			guanshan_=getImageFromAssetFile("drawable/guanshan");
		}
		vvdy+=20;
		if(guanshan_!=null){
			drawBitmapImg(gr, guanshan_,30,vvdy-560,0);
			drawBitmapImg(gr, guanshan_,130,HEIGHT-vvdy,0);
			drawBitmapImg(gr, guanshan_,240,vvdy+90-560,0);
			drawBitmapImg(gr, guanshan_,340,HEIGHT-vvdy-50,0);
		}
	}

	/**
	 * Mode menu; the arrow sits at y 100 for mode 0 or 425 for mode 1 and bobs 2 pixels every two
	 * frames.
	 */
	private void selectMenu(Canvas gr){
		if(downPreImg_==null){
			downPreImg_= getImageFromAssetFile("drawable/jn");
		}if(jinru_==null){
			jinru_= getImageFromAssetFile("drawable/jru");
		}if(modbg_==null){
			modbg_= getImageFromAssetFile("drawable/mode_setd");
		}
		drawBitmapImg(gr, modbg_, 0, 0, 0);
		drawBitmapImg(gr,downPreImg_,90,changmoshi*325+100+(Timer/2%2)*2, 0);
		drawBitmapImg(gr,jinru_,WIDTH/2-jinru_.getWidth()/2,680, 0);
	}

	/**
	 * Info page; the image depends on the mode. In mode 0 ticks mark the chosen picture at x 95,
	 * 215 or 335 and the difficulty at 110, 225 or 340, matching the boxes pointerPressed tests.
	 */
	private void drawPregoInfo(Canvas gr) {
		setColor(225, 250, 231);
		gr.drawRect(0, 0, WIDTH, HEIGHT, paint);
		if(mmImg==null&&changmoshi==0){
			mmImg= getImageFromAssetFile("drawable/info1");
		}
		if(mmImg==null&&changmoshi==1){
			mmImg= getImageFromAssetFile("drawable/info2");
		}
		if(duigou_==null){
			duigou_= getImageFromAssetFile("drawable/duigou");
		}
		if(downPreImg_==null){
			downPreImg_= getImageFromAssetFile("drawable/gox");
		}
		if(changmoshi==0){
			drawBitmapImg(gr,mmImg,0,0, 0);
			drawBitmapImg(gr,duigou_,setPicNum*120+95,150+Timer/2%2, 0);
			drawBitmapImg(gr,duigou_,110+115*setHardNum,420- (Timer/2%2)*2, 0);
		}
		if(changmoshi==1){
			drawBitmapImg(gr,mmImg,WIDTH/2-mmImg.getWidth()/2,HEIGHT/2-mmImg.getHeight()/2, 0);
		}
		drawBitmapImg(gr, downPreImg_,WIDTH-60-(Timer/2%2), HEIGHT-65, 0);
	}

	/**
	 * Draw order sets the layering: board and header first, then the quit dialog, the pass
	 * animation, game over, the help and settings overlays, and the message bar last, on top.
	 */
	private void drawGameScreen(Canvas gr) {
		setColor(249, 236, 255);
		gr.drawRect(0, 0, WIDTH, HEIGHT, paint);
		if(changmoshi==0){
			drawBack(gr);
			drawtopImg(gr);
		}

		if (canExit) {
			drawQuit(gr);
		}
		if(changmoshi==0){
			drawgoPassTiaozhan(gr);
			if(next_level==1&&sleepW>=30){
				if(word6_==null){
					word6_ = getImageFromAssetFile("drawable/word6");
				}
				drawBitmapImg(gr,word6_,32, 155, 0);
			}
		}
		if(changmoshi==0){
			drawGameover(gr);
		}

		if (isMusic==true) {
			drawExitMusic(gr);
		}
		if (isHelp==true) {
			drawExitHelp(gr);
		}
		// Once jishusleep is above 0 it counts to 16 and then clears the message; the bar shows
		// while the message is not empty.
		if (jishusleep>0) {
			jishusleep++;
			if(jishusleep>16){
				jishusleep=0;
				stringForShow="";
			}
			if (stringForShow.length()>0) {
				drawstringToScreen(gr,stringForShow);
			}
		}
	}

	/**
	 * Bottom message bar: a 60-pixel frame with a lighter inner box and the text 25 pixels down.
	 */
	public void drawstringToScreen(Canvas gr, String strToShow) {
		setColor(175, 162, 84);
		gr.drawRect(0, HEIGHT - 60, WIDTH, HEIGHT, paint);

		setColor(224, 225, 207);
		gr.drawRect(7, HEIGHT - 60 + 3, WIDTH - 7, HEIGHT - 60 + 3 + 54,
				paint);

		setColor(0, 0, 0);
		gr.drawText(strToShow, 10, HEIGHT - 60 + 25, paint);
	}

	/**
	 * Splits text into lines no wider than maxWidth, summing each character's measured width
	 * truncated to an int. A newline ends the line and is dropped; the character that would pass
	 * maxWidth begins the next line. Example: a, newline, newline, b gives the lines a, empty and
	 * b; empty text gives one empty line, and a trailing newline adds no empty last line.
	 */
	public  String[] format(String text, int maxWidth) {
		Vector tempR = new Vector();
		int lines = 0;
		int len = text.length();
		int index0, index1 = 0;
		while (true) {
			index0 = index1;
			int widthes = 0;
			boolean wrap = false;
			for (; index1 < len; index1++) {
				if (text.charAt(index1) == '\n') {
					index1++;
					wrap = true;
					break;
				}
				widthes += (int) paint.measureText("" + text.charAt(index1));
				if (widthes > maxWidth) {
					break;
				}
			}
			lines++;
			if (wrap) {
				tempR.addElement(text.substring(index0, index1 - 1));
			} else {
				tempR.addElement(text.substring(index0, index1));
			}
			if (index1 >= len) {
				break;
			}
		}
		String[] result = new String[lines];
		tempR.copyInto(result);
		return result;
	}

	private void readRsDataIntoArray() {
	}

	/**保存游戏数据*/
	private void sortIntoArray() {
		// infoList exists only after gameIni; slot 0 holds send_ok, which sortArrayIntoGameInfo
		// reads back.
		infoList[0] =  send_ok;
	}

	/**读取游戏数据*/
	private void sortArrayIntoGameInfo() {
		send_ok = infoList[0];
	}

	private void saveArrayIntoRs() {
	}
}
