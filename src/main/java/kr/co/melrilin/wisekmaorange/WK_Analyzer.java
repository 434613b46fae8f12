/*
 * Wraps a native analyzer object that is built from a WK_Knowledge handle and held as a long
 * handle in m_objID, where 0 means not created or already destroyed. Callers set knowledge, an
 * eojul and options, run on a string or on the set eojul, then read eojul results by index. Every
 * public method checks the handle first and throws IllegalStateException when it is 0.
 */
package kr.co.melrilin.wisekmaorange;

public class WK_Analyzer {
	
	private long m_objID;
	/**
	 * One reusable result holder that getEojulInSentence repoints on every call.
	 */
	private WK_Eojul m_Eojul;

	//NATIVE FUNCTION PART
	// JNI Load Library
	static
	{
		// If the native library cannot be loaded, the whole JVM exits with status 1.
		try
		{
			System.loadLibrary("wkosl");
		}
		catch(Exception | UnsatisfiedLinkError e)
		{
			System.err.println("Error while loading the library");
			System.err.println("₩t:" + e.toString());
			System.exit(1);
		}
	}
	
	private native long jniCreateObject(long knowledgeID);
	private native long jniCreateObject(long knowledgeID, long eojulID);
	private native void jniDeleteObject(long objID);

	
	// Constructor
	public WK_Analyzer(WK_Knowledge cKnowledge)
	{
		m_Eojul = new WK_Eojul();
		m_objID = jniCreateObject(cKnowledge.getObjID());
		// A zero handle from native creation means failure, so no analyzer with a dead handle is
		// ever returned.
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Analyzer createObject() Fail");
	}

	public WK_Analyzer(WK_Knowledge cKnowledge, WK_Eojul cEojul)
	{
		m_Eojul = new WK_Eojul();
		// The given eojul's handle goes only to the native side; m_Eojul is still a new, separate
		// holder that does not wrap cEojul.
		m_objID = jniCreateObject(cKnowledge.getObjID(),cEojul.getObjID());
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Analyzer createObject() Fail");
	}

    public void destroy()
	{
		// Zeroing the handle makes repeated destroy calls, including the one from finalize, do
		// nothing, and makes later calls throw.
		if( m_objID != 0 ){
			jniDeleteObject(m_objID);
			m_objID = 0;
		}
	}
    @Override
	public void finalize()
	{
		destroy();
	}

	private native void jniSetKnowledge(long knowledgeID, long objID);
	private native void jniSetEojul(long eojulID, long objID);
	private native void jniSetOption(int nOption, int nFlag, long objID);
	private native void jniSetExOption(int nFlag, long objID);
    private native int jniRunWithEojul(long objID);
	private native int jniRunWithString(String sWord, long objID);
	private native int jniGetEojulCountInSentence(long objID);
	private native long jniGetEojulInSentence(int nIndex, long objID);
	private native int jniGetEojulOffsetInSentence(int nIndex, long objID);
	private native void jniTagging(int nLineNum, long objID);

	public void setKnowledge(WK_Knowledge cKnowledge)
	{
		if( m_objID == 0 ) throw new IllegalStateException("this WK_Analyzer object is not created");
		long objKnowledgeID = cKnowledge.getObjID();
		if( objKnowledgeID == 0 )
			throw new IllegalStateException("this WK_Knowledge object is not created");
		jniSetKnowledge(objKnowledgeID, m_objID);
	}
	public void setEojul(WK_Eojul cEojul)
	{
		if( m_objID == 0 )
			throw new IllegalStateException("this WK_Analyzer object is not created");
		long objEojulID = cEojul.getObjID();
		if( objEojulID == 0 )
			throw new IllegalStateException("this WK_Eojul object is not created");
		jniSetEojul(objEojulID, m_objID);
	}
	public void setOption(int nOption, int nFlag)
	{
		if( m_objID == 0 )
			throw new IllegalStateException("this WK_Analyzer object is not created");
		jniSetOption(nOption, nFlag, m_objID);
	}
	public void setExOption(int nFlag)
	{
		if( m_objID == 0 )
			throw new IllegalStateException("this WK_Analyzer object is not created");
		jniSetExOption(nFlag, m_objID);
	}
	public int runWithEojul()
	{
		if( m_objID == 0 )
			throw new IllegalStateException("this WK_Analyzer object is not created");
		return jniRunWithEojul(m_objID);
	}
	public int runWithString(String sWord)
	{
		// The null check comes before the handle check, so a null string throws even on a
		// destroyed analyzer.
		if( sWord == null )
			throw new IllegalStateException("morphological analysis sentence is not allowed");
		if( m_objID == 0 )
			throw new IllegalStateException("this WK_Analyzer object is not created");
        return jniRunWithString(sWord, m_objID);
	}
	public int getEojulCountInSentence()
	{
		if( m_objID == 0 )
			throw new IllegalStateException("this WK_Analyzer object is not created");
        return jniGetEojulCountInSentence(m_objID);
	}
	public WK_Eojul getEojulInSentence(int nIndex)
	{
		// Only negative indexes are rejected; an index at or past getEojulCountInSentence reaches
		// native code unchecked.
		if( nIndex < 0 )
			throw new IllegalStateException("the index number of an array can not be a negative number");
		if( m_objID == 0 )
			throw new IllegalStateException("this WK_Analyzer object is not created");

		// Each call returns the same m_Eojul, so an earlier returned reference now shows index
		// nIndex too; read values before the next call. setObject marks it as a reference, so
		// destroying it frees nothing.
		m_Eojul.setObject(jniGetEojulInSentence(nIndex, m_objID));
		return m_Eojul;
	}
	public int getEojulOffsetInSentence(int nIndex)
	{
		if( nIndex < 0 )
			throw new IllegalStateException("the index number of an array can not be a negative number");
		if( m_objID == 0 )
			throw new IllegalStateException("this WK_Analyzer object is not created");

		return jniGetEojulOffsetInSentence(nIndex, m_objID);
	}
	public void tagging(int nLineNum)
	{
		if( m_objID == 0 )
			throw new IllegalStateException("this WK_Analyzer object is not created");
		jniTagging(nLineNum, m_objID);
	}
}
