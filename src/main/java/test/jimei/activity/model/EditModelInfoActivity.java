package test.jimei.activity.model;

import test.jimei.activity.wode.EditOtherInfoActivity;

/**
 * 编辑模特资料：与 EditOtherInfoActivity 相同的昵称和头像。调用方 ModelDetailActivity 以请求码 99 启动，
 * RESULT_OK 时重新加载资料。
 */
public class EditModelInfoActivity extends EditOtherInfoActivity {
}
