/*
 * Holds a single static integer identifier for an XML resource.
 */
package com.tools.pay.honor;

/**
 * 资源文件
 */
public final class R$xml {
    /**
     * Private so the class is never instantiated.
     */
    private R$xml() {
    }

    public static int xuanhu_provider_paths = 2132017156;
}
