/*
 * Publisher modes; Utils.sPublisher selects one, and Splash and Utils test it.
 */
package ru.meldato.lost;

enum PubMode
{
	ODNOKL,
	EVERPLAY,
	VIVA_GOOGLE,
	VIVA_TS,
	KAKAO
}
