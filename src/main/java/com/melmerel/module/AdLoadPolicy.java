package com.melmerel.module;

import android.content.Context;

import com.torlador.koreankeyboard.AdLoadPolicyNoUse;

/**
 * AdLoadPolicyNoUse with its load interval given at construction.
 */
public class AdLoadPolicy extends AdLoadPolicyNoUse {
	public AdLoadPolicy(Context context, String suffix, int interval) {
		super(context, suffix);
		setLoadInterval(interval);
	}
}
