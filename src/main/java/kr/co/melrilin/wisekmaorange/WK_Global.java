package kr.co.melrilin.wisekmaorange;

/**
 * Part-of-speech codes are one category bit combined with subtype bits using OR.
 */
public class WK_Global {

	/**
	 * Category bits are single powers of two from 2^30 (N_) down to 2^16 (SC), so a category is
	 * tested with, for example, (pos & N_) != 0.
	 */
	public final static int N_ = 1073741824;
	public final static int V_ = 536870912;
	public final static int VX = 268435456;
	public final static int VC = 134217728;
	public final static int IC = 67108864;
	public final static int MA = 33554432;
	public final static int MM = 16777216;
	public final static int J_ = 8388608;
	public final static int E_ = 4194304;
	public final static int XSD = 2097152;
	public final static int XP = 1048576;
	public final static int XSN = 524288;
	public final static int FL = 262144;
	public final static int SN = 131072;
	public final static int SC = 65536;
	/**
	 * UW has no bit set, so a bit test never matches it; compare it with == 0.
	 */
	public final static int UW = 0;

	  /**
	   * These are distinct bits 1, 2, 4 and 8, so they can be OR-ed together.
	   */
	  public final static int DOCUMENT     = 1;
	  public final static int WRITING      = 2;
	  public final static int TAGGING      = 4;
	  public final static int COMPOSEAFFIX = 8;

	  /**
	   * Subtype bits stay at or below 8192, under the lowest category bit SC = 65536, so the two
	   * ranges never collide.
	   */
	  public final static int NNg = 1;
	  public final static int NNb = 2;
	  public final static int NNp = 4;
	  public final static int NNu = 8;
	  public final static int NNr = 16;
	  public final static int Np = 32;
	  public final static int Nu = 64;
	  public final static int NNi = 1024;
	  public final static int NNc = 2048;
	  public final static int Nfg = 4096; /* 약어 */
	  public final static int Nfu = 8192; /* 약어 */
	  public final static int Vv = 128;
	  public final static int Va = 256;
	  /**
	   * Subtype values repeat across categories (Jk = NNg = 1, Ef = NNi = 1024), so a subtype has
	   * no meaning without its category bit.
	   */
	  public final static int Jk = 1;
	  public final static int Jkg = 2;
	  public final static int Jx = 4;
	  public final static int Jc = 8;
	  public final static int Ec = 512;
	  public final static int Ef = 1024;
	  public final static int Etm = 2048;
	  public final static int Etn = 4096;
	  public final static int Ep = 8192;

	  /**
	   * Example: NNG = 1073741824 | 1 = 1073741825.
	   */
	  public final static int NNG = N_ | NNg;    /* 보통명사 */
	  public final static int NNB = N_ | NNb;    /* 의존명사 */
	  public final static int NNP = N_ | NNp;    /* 고유명사 */
	  public final static int NNU = N_ | NNu;    /* 단위명사 정보없음 */
	  public final static int NNR = N_ | NNr;    /* 인명 */
	  public final static int NP = N_ | Np;      /* 대명사 */
	  public final static int NU = N_ | Nu;      /* 수사 - 단위는 없음 */
	  public final static int NNI = N_ | NNi;    /* 외국어 */
	  public final static int NNC = N_ | NNc;    /* 외국어 */
	  public final static int NFG = N_ | Nfg;    /* 외국어 */
	  public final static int NFU = N_ | Nfu;    /* 외국어 */

	  public final static int VV = V_ | Vv;       /* 동사 */
	  public final static int VA = V_ | Va;       /* 형용사 */

	  public final static int JK = J_ | Jk;       /* 격조사 */
	  public final static int JKG = J_ | Jkg;     /* 관형격 조사 */
	  public final static int JX = J_ | Jx;       /* 보조사 */
	  public final static int JC = J_ | Jc;       /* 접속조사 */

	  public final static int EC = E_ | Ec;       /* 연결어미  */
	  public final static int EF = E_ | Ef;       /* 종결어미  */
	  /**
	   * EM carries both the Ec and Ef bits: 4194304 | 512 | 1024 = 4195840. A mask test for EC or
	   * EF therefore also matches EM; use == to test for an exact tag.
	   */
	  public final static int EM = E_ | Ec | Ef;  /* 명사형 어미 */
	  public final static int ETM = E_ | Etm;     /* 관형형 어미 */
	  public final static int ETN = E_ | Etn;     /* 명사형 어미 */
	  public final static int EP = E_ | Ep;       /* 보조용언 */
	  
	  /**
	   * Option ids run consecutively from 0 to 19. Their value ranges differ, for example 0/1 here
	   * but 1/2/3 for DEL_INDEX_TAGS.
	   */
	  public final static int WKO_OPTION_N_BEST				   = 0;//  N-BEST 정보 (0:사용하지 않음. 1:사용)
     public final static int WKO_OPTION_EXTRACT_ALPHA				   =1;//  알파값 정보 포함 (0:제거, 1:제거하지 않음)
     public final static int WKO_OPTION_EXTRACT_NUM				   =2;//  수사 정보 포함 (0:제거, 1:제거하지 않음)
     public final static int WKO_OPTION_EXTRACT_VERB_STEMS			   =3;//  동사/형용사 어간 정보 포함 (0:제거, 1:제거하지 않음)
     public final static int WKO_OPTION_EXTRACT_ADNOMINAL			   =4;//  관형사 정보 포함 (0:제거, 1:제거하지 않음)
     public final static int WKO_OPTION_EXTRACT_ADVERB				   =5;//  부사 정보 포함 (0:제거,1:제거하지 않음)
     public final static int WKO_OPTION_EXTRACT_INTERJECTION			   =6;//  감동사 정보 포함 (0:제거, 1:제거하지 않음)
     public final static int WKO_OPTION_EXTRACT_UNKNOWN				   =7;//  미등록어 정보 포함 (0:제거, 1:제거하지 않음)
     public final static int WKO_OPTION_EXTRACT_BOUND_NOUN			   =8;//  의존명사 정보포함(0:제거, 1:제거하지 않음)
     public final static int WKO_OPTION_ADD_INDEX_TAGS				   =9;//  색인 추가태그 넣기 (+, - ,* , /  등)
     public final static int WKO_OPTION_DEL_INDEX_TAGS				   =10;//  색인 추가태그 뺀 원형어 정보 (1:모두삭제, 2:연결부분만삭제, 3.삭제하지않음)
     public final static int WKO_OPTION_COMBINE_BOUND_NOUN			   =11;//  의존명사 붙임 (0:의존명사붙이지않음, 1:의존명사붙임, 2: 복합명사가아닌부분도붙임)
     public final static int WKO_OPTION_CASE_SENSITIVE				   =12;//  대소문자구분 (0: 대소문자 구분하지않음, 1:구분함)
     public final static int WKO_OPTION_NUMERIC_EXPRESSION			   =13;//  수사와 명사 붙임 (0: 수사/명사분리, 1:수사/명사 붙임)
     public final static int WKO_OPTION_COMBINE_AFFIX_AND_NOUN		   =14;//  명사/접사, 접사/명사 붙임 (0: 접사부분 제거안함, 1:접사부분제거, 2:접두사제거)
     public final static int WKO_OPTION_COMBINE_NOUNS				   =15;//  최장명사열 붙임 여부 (0: 분리안함, 1: 분리)
     /**
      * Values for this option start at 1, unlike EOJUL_OFFSET_MODE, which uses 0/1.
      */
     public final static int WKO_OPTION_SET_MORPHEME_OFFSET			   =16;//  형태소 오프셋 계산 방법(1: 음절단위, 2:바이트단위)       
     public final static int WKO_OPTION_COMPOSE_AFFIX		                = 17;//  접두/접미형태소 붙임 (0:접두/접미형태소 붙이지않음, 1:접두/접미형태소 붙임)
     public final static int WKO_OPTION_EOJUL_OFFSET_MODE             =18;//  어절오프셋 계산 방법 (0: 음절단위, 1:바이트 단위)
     public final static int WKO_OPTION_USERNOUN_PRIORANALYSIS        =19;//  사용자 명사 선행 분석 여부(0: 사용자 사전을 영어처리전에 분석, 1: 사용자 사전을 영어처리후에 분석)

}
