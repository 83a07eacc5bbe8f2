package com.baidu.platform.gameplus;

/**
 * Empty holder for attribute resource identifiers of this package.
 */
public final class R$attr {
}
