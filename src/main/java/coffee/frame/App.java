package coffee.frame;

import android.app.Application;

/**
 * 框架的 Application 基类：保存全局 Context，持有配置 Config。
 * 应用自己的 Application（PinzhiApp）继承它，并在 onCreate 里加载配置。
 */
public class App extends Application {

	/**
	 * 全局的 Application 实例，onCreate 之后才有值
	 */
	private static App appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}

	/**
	 * 取得全局 Context（即当前 Application）
	 */
	public static App getAppContext() {
		return appContext;
	}

	/**
	 * 取得配置；配置还没有 init 时从 assets 里的配置文件读
	 */
	public Config getConfig() {
		return Config.getInstance(this);
	}
}
