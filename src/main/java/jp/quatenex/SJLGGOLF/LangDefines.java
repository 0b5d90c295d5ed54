/*
 * Language constants: three-letter language codes and numeric indices. Only nine languages have an
 * index, and LANG_NUM counts those.
 */
package jp.quatenex.SJLGGOLF;

public class LangDefines {
	
static final String LANG_EN_STR 	= "eng";
static final String LANG_JP_STR 	= "jpn";
static final String LANG_SP_STR 	= "spa";
static final String LANG_KR_STR 	= "kor";
static final String LANG_TH_STR 	= "tha";
static final String LANG_VI_STR 	= "vie";
static final String LANG_SC_STR 	= "zho"; // simplified Chinese 
/**
 * A second code that maps to the same language as LANG_SC_STR.
 */
static final String LANG_SC_STR2 = "chi"; // simplified Chinese 2
static final String LANG_TC_STR 	= "tai"; // traditional Chinese
static final String LANG_ID_STR 	= "ind"; // Indonesian
static final String LANG_BR_STR 	= "bra";
static final String LANG_PO_STR 	= "por"; // Portuguese
static final String LANG_DE_STR 	= "deu"; // German
static final String LANG_FR_STR 	= "fra"; // French
static final String LANG_IT_STR 	= "ita"; // Italian

/**
 * Indices run from 0 to 8 with no gaps. The codes chi, bra, por, deu, fra and ita have no index of
 * their own.
 */
static final int LANG_EN_IDX 	= 0;
static final int LANG_JP_IDX 	= 1;
static final int LANG_SP_IDX 	= 2;
static final int LANG_KR_IDX 	= 3;
static final int LANG_TH_IDX 	= 4;
static final int LANG_VI_IDX 	= 5;
static final int LANG_SC_IDX 	= 6;
static final int LANG_TC_IDX 	= 7;
static final int LANG_ID_IDX 	= 8;
	
static final int LANG_NUM 	= 9;
}
