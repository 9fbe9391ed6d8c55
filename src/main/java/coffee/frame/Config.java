package coffee.frame;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

/**
 * 应用配置：服务器地址、网页地址、第三方 id、签名用的密钥等。
 * 配置文件在 assets 下：config-&lt;profile&gt;.properties（profile 非空时），否则 config.properties；
 * 文件里的 key 就是本类的字段名（例如 DOMAIN=http://127.0.0.1:18765/）。
 */
public class Config {

	/**
	 * 配置环境，非空时先读 assets/config-&lt;profile&gt;.properties
	 */
	public static String profile = "";

	/**
	 * 是否打印日志（打印日志时不上传崩溃日志）；配置文件 key: isPrintLog
	 */
	public static boolean isPrintLog = false;

	/**
	 * 客服电话；配置文件 key: SERVICE_PHONE_NUM
	 */
	public static String SERVICE_PHONE_NUM = "";

	/**
	 * 下载文件（升级包）存放目录
	 */
	public static String PZH_365 = Environment.getExternalStorageDirectory().getPath() + File.separator + "pzh365";

	private static Config instance;

	// ---- 以下字段名即配置文件的 key ----
	/** 接口根地址（Retrofit baseUrl，以 / 结尾） */
	private String DOMAIN;
	/** 队列请求的默认地址，含 /app */
	private String serverUrl;
	/** 话费等接口地址 */
	private String phoneserver;
	/** 一元购接口地址 */
	private String yygWww;
	/** 统计服务器 */
	private String statServer;
	/** 图片验证码地址 */
	private String CODE_SERVER;
	/** 图片验证码地址（安全中心用） */
	private String codeServer;
	/** 上传图片的访问前缀 */
	private String imgSrever;
	/** 图片上传地址 */
	private String uploadImgUrl;
	/** 微信网页域名 */
	private String wxServer;
	/** 手机网页域名 */
	private String phoneDomain;
	/** 专题网页 */
	private String topicServer;
	/** 金币网页 */
	private String goldUrl;
	/** 分类网页 */
	private String kindUrl;
	/** 秒杀网页 */
	private String SECKILLURL;
	/** 秒杀秘籍网页 */
	private String SECKILLESOTERICA;
	/** 微店分享用的 logo 图片地址 */
	private String MICROSHOP_PINZHI_LOGO;
	/** 优惠券网页（后接用户名） */
	private String COUNPON_URL;
	/** 会员中心网页目录（后接页面名） */
	private String MEMBERSHIP_CENTER_URL;
	/** QQ 互联 appid */
	private String qqAPPID;
	/** 微信开放平台 appid（登录、分享；支付的 appid 由订单给出） */
	private String wxAPPID;
	/** 客户端版本号，随请求上传 */
	private String version;
	/** 请求签名的密钥 */
	private String accessToken;
	/** 密码加密的密钥 */
	private String pk;

	private Config() {
	}

	/**
	 * 取配置；还没有 init 过时，按 profile 从应用的 assets 读配置文件
	 */
	public static Config getInstance(App app) {
		if (instance == null) {
			init(load(app), app);
		}
		return instance;
	}

	/**
	 * 用读好的配置初始化（重复调用会用新的配置替换旧的）
	 */
	public static void init(Properties properties, App app) {
		Config config = new Config();
		if (properties != null) {
			// 配置文件的 key 就是字段名
			for (Field field : Config.class.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || field.getType() != String.class) {
					continue;
				}
				String value = properties.getProperty(field.getName());
				if (value != null) {
					try {
						field.set(config, value.trim());
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
			String printLog = properties.getProperty("isPrintLog");
			if (printLog != null) {
				isPrintLog = Boolean.parseBoolean(printLog.trim());
			}
			String servicePhone = properties.getProperty("SERVICE_PHONE_NUM");
			if (servicePhone != null) {
				SERVICE_PHONE_NUM = servicePhone.trim();
			}
		}
		instance = config;
	}

	/**
	 * 读 assets 下的配置文件：profile 的文件不存在或为空时读 config.properties
	 */
	private static Properties load(Context context) {
		Properties properties = new Properties();
		if (context == null) {
			return properties;
		}
		if (!"".equals(profile)) {
			read(context, "config-" + profile + ".properties", properties);
		}
		if (properties.isEmpty()) {
			read(context, "config.properties", properties);
		}
		return properties;
	}

	private static void read(Context context, String fileName, Properties properties) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 缓存目录（外部存储可用时用应用的外部缓存目录）
	 */
	public static String getCacheDir() {
		App app = App.getAppContext();
		File dir = app.getExternalCacheDir();
		if (dir == null) {
			dir = app.getCacheDir();
		}
		return ensureDir(dir).getPath();
	}

	/**
	 * 拍照图片存放目录
	 */
	public static String getCaptureDir() {
		App app = App.getAppContext();
		File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(app.getFilesDir(), "capture");
		}
		return ensureDir(dir).getPath();
	}

	/**
	 * 崩溃日志存放目录
	 */
	public static String getCrashDir() {
		App app = App.getAppContext();
		return ensureDir(new File(app.getFilesDir(), "crash")).getPath();
	}

	private static File ensureDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public String getDOMAIN() {
		return DOMAIN;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getPhoneserver() {
		return phoneserver;
	}

	public String getYygWww() {
		return yygWww;
	}

	public String getStatServer() {
		return statServer;
	}

	public String getCODE_SERVER() {
		return CODE_SERVER;
	}

	public String getCodeServer() {
		return codeServer;
	}

	public String getImgSrever() {
		return imgSrever;
	}

	public String getUploadImgUrl() {
		return uploadImgUrl;
	}

	public String getWxServer() {
		return wxServer;
	}

	public String getPhoneDomain() {
		return phoneDomain;
	}

	public String getTopicServer() {
		return topicServer;
	}

	public String getGoldUrl() {
		return goldUrl;
	}

	public String getKindUrl() {
		return kindUrl;
	}

	public String getSECKILLURL() {
		return SECKILLURL;
	}

	public String getSECKILLESOTERICA() {
		return SECKILLESOTERICA;
	}

	public String getMICROSHOP_PINZHI_LOGO() {
		return MICROSHOP_PINZHI_LOGO;
	}

	public String getCOUNPON_URL() {
		return COUNPON_URL;
	}

	public String getMEMBERSHIP_CENTER_URL() {
		return MEMBERSHIP_CENTER_URL;
	}

	public String getQqAPPID() {
		return qqAPPID;
	}

	public String getWxAPPID() {
		return wxAPPID;
	}

	public String getVersion() {
		return version;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getPk() {
		return pk;
	}
}
