package com.fenmera.cpc.h5;

/**
 * H5 调用的 JS 接口
 */
public interface JSInterface {
    /**
     * 设置标题
     *
     * @param params
     * @param callback
     */
    void set_title(String params, String callback);

    /**
     * 显示/隐藏导航栏
     *
     * @param params
     * @param callback
     */
    void hide_or_show_navbar(String params, String callback);

    /**
     * 关闭当前页面
     *
     * @param params
     * @param callback
     */
    void close_current_page(String params, String callback);

    /**
     * 设置导航右边按钮
     *
     * @param params
     * @param callback
     */
    void show_navbar_right_buttons(String params, String callback);

    /**
     * 跳转到H5
     *
     * @param params
     * @param callback
     */
    void load_internal_h5page(String params, String callback);

    /**
     * 简单提示框
     *
     * @param params
     * @param callback
     */
    void toast(String params, String callback);

    /**
     * 获取全部接口
     *
     * @param params
     * @param callback
     */
    void get_allmethod(String params, String callback);

    /**
     * 复制到剪切板
     *
     * @param params
     * @param callback
     */
    void copyText(String params, String callback);

    /**
     * 获取app基本信息
     *
     * @param params
     * @param callback
     */
    void get_nativeinfo(String params, String callback);

    /**
     * 调用分享
     *
     * @param params
     * @param callback
     */
    void openShareDialog(String params, String callback);

    /**
     * 打开相机控件
     *
     * @param params
     * @param callback
     */
    void open_cameraWidget(String params, String callback);

    /**
     * 返回
     *
     * @param params
     * @param callback
     */
    void goback(String params, String callback);

    /**
     * 登录
     *
     * @param params
     * @param callback
     */
    void login(String params, String callback);

    /**
     * 退出登录
     *
     * @param params
     * @param callback
     */
    void logout(String params, String callback);

    /**
     * 获取pid
     *
     * @param params
     * @param callback
     */
    void get_pid(String params, String callback);

    /**
     * 获取用户详情
     *
     * @param params
     * @param callback
     */
    void get_userinfo(String params, String callback);

    /**
     * 创建分享图
     *
     * @param params
     * @param callback
     */
    void createShare(String params, String callback);

    /**
     * 保存图片
     *
     * @param params
     * @param callback
     */
    void save_picture(String params, String callback);

    /**
     * 事件回调
     *
     * @param params
     * @param callback
     */
    void event_callback(String params, String callback);


    /**
     * 获取系统推送开关，是否已开启
     *
     * @param params
     * @param callback
     */
    void check_push_setting(String params, String callback);

    /**
     * 获取app push推送信息
     *
     * @param params
     * @param callback
     */
    void get_push_setting(String params, String callback);

    /**
     * 打开推送设置页面
     *
     * @param params
     * @param callback
     */
    void open_push_setting_page(String params, String callback);

    /**
     * 跳转到设置
     *
     * @param params
     * @param callback
     */
    void open_setting_page(String params, String callback);

    /**
     * A lone semicolon is a legal empty member declaration and declares nothing.
     */
    ;

    /**
     * 打开h5页面
     *
     * @param params
     * @param callback
     */
    void loadpage(String params, String callback);

    /**
     * 获取手机网络info
     *
     * @param params
     * @param callback
     */
    void network_connection_status(String params, String callback);

    /***
     * 打开分类列表
     *
     * @param params
     * @param callback
     */
    void open_category_list(String params, String callback);

    /**
     * 打开帮助反馈页面
     *
     * @param params
     * @param callback
     */
    void open_help_and_feedback_page(String params, String callback);

    /**
     * 打开喜爱列表
     *
     * @param params
     * @param callback
     */
    void open_favorite_list(String params, String callback);

    /**
     * 打开搜索
     *
     * @param params
     * @param callback
     */
    void open_native_search(String params, String callback);

    /**
     * 打开分享
     *
     * @param params
     * @param callback
     */
    void open_share(String params, String callback);

    /**
     * 按渠道分享
     *
     * @param params
     * @param callback
     */
    void shareWithChannel(String params, String callback);

    /**
     * 打开QQ
     *
     * @param params
     * @param callback
     */
    void open_tencent_qq(String params, String callback);

    /**
     * 是否支持scheme协议
     *
     * @param params
     * @param callback
     */
    void issupport_scheme(String params, String callback);

    /**
     * 微信授权登录
     *
     * @param params
     * @param callback
     */
    void weixin_authorization(String params, String callback);

    /**
     * 页面刷新
     *
     * @param params
     * @param callback
     */
    void refresh(String params, String callback);

    /**
     * 页面已显示
     *
     * @param params
     * @param callback
     */
    void view_didappear(String params, String callback);


    /**
     * 自定义刷新状态回调
     *
     * @param params
     * @param callback
     */
    void set_refresh_callback(String params, String callback);

    /**
     * 切换tab
     *
     * @param params
     * @param callback
     */
    void switch_to_tab_index(String params, String callback);

    /**
     * 切换到第一个tab并选择分类
     *
     * @param params
     * @param callback
     */
    void switch_to_first_tab_and_select_category(String params, String callback);

    /**
     * 关闭原生刷新
     *
     * @param params
     * @param callback
     */
    void close_native_refresh(String params, String callback);

    /**
     * 淘宝授权 关联账号
     *
     * @param params
     * @param callback
     */
    void auth_by_taobao(String params, String callback);

    /**
     * 设置导航栏下划线隐藏显示
     *
     * @param params
     * @param callback
     */
    void hide_navbar_bottomline(String params, String callback);

    /**
     * 打开淘宝预售
     *
     * @param params
     * @param callback
     */
    void to_tbpresale(String params, String callback);


    /**
     * 打开优惠券
     *
     * @param params
     * @param callback
     */
    void to_ulandcoupon(String params, String callback);

    /**
     * 打开京东
     *
     * @param params
     * @param callback
     */
    void open_jingdong_url(String params, String callback);


    /**
     * 设置状态栏
     *
     * @param params
     * @param callback
     */
    void set_status(String params, String callback);

    /**
     * 修改状态栏文字颜色
     *
     * @param params
     * @param callback
     */
    void modify_status_bar_font_color(String params, String callback);


    /**
     * 打开微信
     *
     * @param params
     * @param callback
     */
    void open_weixin_app(String params, String callback);


    /**
     * 准备升级为合伙人
     *
     * @param params
     * @param callback
     */
    void prepare_for_update_to_partner(String params, String callback);

    /**
     * 预约提醒
     *
     * @param params
     * @param callback
     */
    void sale_reminder(String params, String callback);

    /**
     * 回到指定 top
     *
     * @param params
     * @param callback
     */
    void show_page_from_top(String params, String callback);

    /**
     * 开始静默授权
     *
     * @param params
     * @param callback
     */
    void start_silence_auth(String params, String callback);

   /**
    * description：跳转应用市场
    */
   void forward_to_appstore(String params, String callback);

    /**
     * 打开微信二维码弹窗
     *
     * @param params
     * @param callback
     */
    void open_dialog_wechat_barcode(String params, String callback);

    /**
     * 是否安装某app
     *
     * @param params
     * @param callback
     */
    void is_app_installed(String params, String callback);

    /**
     * 是否支持某app
     *
     * @param params
     * @param callback
     */
    void is_app_support(String params, String callback);


    /**
     * 开始上传
     *
     * @param params
     * @param callback
     */
    void start_upload(String params, String callback);

    /**
     * 获取邀请角色信息
     *
     * @param params
     * @param callback
     */
    void get_invite_role_infor(String params, String callback);

    /**
     * 查找邀请码
     *
     * @param params
     * @param callback
     */
    void find_invite_code(String params, String callback);

    /**
     * 设置角色
     *
     * @param params
     * @param callback
     */
    void update_role_infor(String params, String callback);

    /**
     * 获取角色
     *
     * @param params
     * @param callback
     */
    void get_role_infor(String params, String callback);

    /**
     * 更新电话号码
     *
     * @param params
     * @param callback
     */
    void update_phoneNumber(String params, String callback);

    /**
     * 设置官方邀请码
     *
     * @param params
     * @param callback
     */
    void set_official_invitecode(String params, String callback);

    /**
     * 显示输入邀请码
     *
     * @param params
     * @param callback
     */
    void pop_invitecode_window(String params, String callback);

    /**
     * 显示授权提示
     *
     * @param params
     * @param callback
     */
    void show_sidandrid_authorize_prompt(String params, String callback);

    /**
     * 授权绑定支付宝成功
     *
     * @param params
     * @param callback
     */
    void bind_alipay_success(String params, String callback);

    /**
     * 上传头像
     *
     * @param params
     * @param callback
     */
    void upload_avater(String params, String callback);

    /**
     * 选择头像
     *
     * @param params
     * @param callback
     */
    void select_avater(String params, String callback);

    /**
     * 设置昵称
     *
     * @param params
     * @param callback
     */
    void setNickName(String params, String callback);

    /**
     * 埋点日志
     *
     * @param params
     * @param callback
     */
    void tracklogs(String params, String callback);

    /**
     * 转链统计日志
     *
     * @param params
     * @param callback
     */
    void tracklogs2(String params, String callback);

}
