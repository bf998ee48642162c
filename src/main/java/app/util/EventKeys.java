/*
 * Names the string keys used to tag user actions, grouped by screen: home, company, attribution
 * and scan editing, the camera screen, the result list, the detail screen, the PIAOJIA tabs and
 * filters, and the profile screen. Each value is "KEY_" followed by a short name, but values don't
 * always echo the field name. For example, ME_SETTING_KEY is "KEY_ME_MESETTING", ME_FEEDBACK_KEY
 * is "KEY_ME_FEABACK" and CAMERA_CONTINUITY_KEY is "KEY_CAMERA_CONTINUTIY", so match recorded
 * events by value, not by field name. Changing a value changes the key recorded for that action.
 */
package app.util;

/**
 * The fields are static but not final, so they are not compile-time constants: every use reads the
 * current field value at run time.
 */
public class EventKeys {
    // 首页发票事件key
    public static String HOME_INVOICE_KEY = "KEY_HOME_INVOICE";
    // 首页公司切换事件
    public static String HOME_COMPANY_KEY = "KEY_HOME_COMPANY";

    /* 公司界面事件Id */
    // 公司分享
    public static String COMPANY_SHARE_KEY = "KEY_COMPANY_SHARE";
    // 公司复制
    public static String COMPANY_COPY_KEY = "KEY_COMPANY_COPY";

    // 归属选择开始扫描事件key
    public static String ATTRIBUTION_START_SCAN_KEY = "KEY_ATTRIBUTION_START_SCAN";
    // 归属选择员工事件key
    public static String ATTRIBUTION_USER_KEY = "KEY_ATTRIBUTION_USER";
    // 归属选择类别事件key
    public static String ATTRIBUTION_TYPE_KEY = "KEY_ATTRIBUTION_TYPE";
    // 扫码报销选择用户
    public static String SCAN_EDIT_USER_KEY = "KEY_SCAN_EDIT_USER";
    // 扫码编辑输入报销
    public static String SCAN_INPUT_KEY = "KEY_SCAN_INPUT";
    // 扫码编辑拍照报销
    public static String SCAN_PHOTO_KEY = "KEY_SCAN_PHOTO";
    // 扫码编辑核查报销
    public static String INPUT_EXAMINE_KEY = "KEY_INPUT_EXAMINE";

    /*扫码界面事件*/
    // 关闭
    public static String CAMERA_NEO_KEY = "KEY_CAMERA_NEO";
    // 连续扫描
    public static String CAMERA_CONTINUITY_KEY = "KEY_CAMERA_CONTINUTIY";
    // 拍照识别
    public static String CAMERA_PHOTO_KEY = "KEY_CAMERA_PHOTO";
    // 从相册中选择
    public static String CAMERA_PIC_KEY = "KEY_CAMERA_PIC";

    /*列表界面事件*/
    // 删除
    public static String ORC_DELETE_KEY = "KEY_ORC_DELETE";
    // 提交报销
    public static String ORC_SUBMIT_KEY = "KEY_ORC_SUBMIT";

    /*详情界面事件*/
    // 继续识别
    public static String DETAIL_CONTINUE_SCAN_KEY = "KEY_DETAIL_CONTINUE_SCAN";
    // 删除
    public static String DETAIL_DELETE_KEY = "KEY_DETAIL_DELETE";
    // 编辑
    public static String DETAIL_EDIT_KEY = "KEY_DETAIL_EDIT";
    // 保存
    public static String DETAIL_SAVE_KEY = "KEY_DETAIL_SAVE";
    // 历史
    public static String PIAOJIA_HISTORY_KEY = "KEY_PIAOJIA_HISTORY";
    // 进项
    public static String PIAOJIA_JINXIANG_KEY = "KEY_PIAOJIA_JINXIANG";
    // 交通票据
    public static String PIAOJIA_TRAFFIC_KEY = "KEY_PIAOJIA_TRAFFIC";

    // 筛选
    public static String PIAOJIA_HISTORY_FILTER_KEY = "KEY_PIAOJIA_HISTORY_FILTER";
    // 筛选
    public static String PIAOJIA_JINXIANG_FILTER_KEY = "KEY_PIAOJIA_JINXIANG_FILTER";
    // 交通票据筛选
    public static String PIAOJIA_TRAFFIC_FILTER_KEY = "KEY_PIAOJIA_TRAFFIC_FILTER";
    // 票夹条目
    public static String PIAOJIA_ITEM_KEY = "KEY_PIAOJIA_ITEM";

    // 我 设置
    public static String ME_SETTING_KEY = "KEY_ME_MESETTING";
    // 我 公司
    public static String ME_COMPANY_KEY = "KEY_ME_COMPANY";
    // 我 帮助
    public static String ME_HELP_KEY = "KEY_ME_HELP";
    // 我 意见反馈
    public static String ME_FEEDBACK_KEY = "KEY_ME_FEABACK";
    // 我 意见反馈 提交
    public static String FEEDBACK_SUBMIT_KEY = "KEY_FEEDBACK_SUBMIT";
    // 我 关于
    public static String ME_ABOUT_KEY = "KEY_ME_ABOUT";
    // 我 分享
    public static String ME_SHARE_KEY = "KEY_ME_SHARE";
    // 我 版本
    public static String ME_VERSION_KEY = "KEY_ME_VERSION";
    // 我 退出登录
    public static String ME_OUT_KEY = "KEY_ME_OUT";
    // 复制地址
    public static String ME_COPY_HTTP_KEY = "KEY_ME_COPY_HTTP";

}
