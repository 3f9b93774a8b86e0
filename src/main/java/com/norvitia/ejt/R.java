package com.norvitia.ejt;

public final class R {
}
