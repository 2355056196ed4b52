package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's PromptEntity (not served by the registry): how the update prompt behaves
 * (the app's own prompter decides all of it).
 */
public class PromptEntity {
}
