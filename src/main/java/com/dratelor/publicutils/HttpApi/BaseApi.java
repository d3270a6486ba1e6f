package com.dratelor.publicutils.HttpApi;

/**
 * @ClassName BaseApi
 * @Description 基础网络模块，接口信息
 */
public class BaseApi {
}
