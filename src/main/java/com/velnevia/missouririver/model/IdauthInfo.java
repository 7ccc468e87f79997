package com.velnevia.missouririver.model;

/**
 * 实名认证信息: MyApp keeps a list of these for the session; no code reads a field of it yet.
 */
public class IdauthInfo {
}
