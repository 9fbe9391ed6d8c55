package com.bellaria.activity.base;

/**
 * 承载 Fragment 的界面基类（Fragment 通过 getSupportFragmentManager() 加入），
 * 标题栏、加载、登录等同 BaseActivity。
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
