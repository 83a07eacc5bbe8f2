package com.baidu.platform.gameplus;

public final class R {
}
