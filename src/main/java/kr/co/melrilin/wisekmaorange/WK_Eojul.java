/*
 * Holds a native eojul handle that is either owned, made by createObject and freed by destroy, or
 * a reference set through setObject, which destroy leaves alone. The isRef flag records which case
 * holds, and before either setter replaces the handle, an owned one is deleted. Every accessor
 * checks for a zero handle and otherwise forwards its arguments, including unchecked index values,
 * to the native call.
 */
package kr.co.melrilin.wisekmaorange;

public class WK_Eojul {
	private long m_objID = 0;
	/**
	 * True means the handle is borrowed or absent, so destroy will not delete it; it starts true
	 * because no handle exists yet.
	 */
	private boolean isRef = true;

	//NATIVE FUNCTION PART
	// JNI Load Library
	static
	{
		try
		{
			System.loadLibrary("wkosl");
		}
		catch(Exception | UnsatisfiedLinkError e)
		{
			System.err.println("Error while loading the libary");
			System.err.println("₩t:" + e.toString());
			System.exit(1);
		}
	}
	
	private native long jniCreateObject();
	private native long jniSetObject(long objID);
	private native void jniDeleteObject(long objID);

	public void createObject()
	{
		// Freeing a currently owned native object before overwriting the handle keeps it from
		// being lost; a borrowed handle is simply dropped.
		if( m_objID != 0 && isRef == false)
			destroy();
		
		m_objID = jniCreateObject();
		if( m_objID == 0 )
			throw new IllegalStateException("JNI_WK_Eojul createObject() Fail");
		// Set only after a nonzero handle was obtained, so a failed creation leaves the object in
		// the borrowed-or-empty state.
		isRef = false;
	}
	
	public void setObject(long objID)
	{
		if( m_objID != 0 && isRef == false )
			destroy();

		// The stored handle is whatever jniSetObject returns, not necessarily objID; a zero result
		// throws, and by then any previously owned object has already been freed.
		m_objID = jniSetObject(objID);
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul createObject() Fail");
		isRef = true;
	}
	
    public void destroy()
	{
		// A borrowed handle is left untouched, so after destroy a referencing object keeps its
		// nonzero handle and its accessors keep working.
		if( m_objID != 0 && isRef == false ){
			jniDeleteObject(m_objID);
			m_objID = 0;
			isRef = true;
		}
	}
    @Override
	public void finalize()
	{
		destroy();
	}

	public long getObjID()
	{
		return m_objID;
	}

	private native void jniEojulInitialize(long objID);
	private native void jniSetString(String sWord, long objID);
	private native String jniGetString(long objID);
	private native int jniGetListSize(long objID);
	private native int jniGetCount(int nIndex, long objID);
	private native String jniGetLexicon(int nIndex, int nSeq, long objID);
	private native int jniGetPOS(int nIndex, int nSeq, long objID);
	private native String jniGetStrPOS(int nIndex, int nSeq, long objID);
	private native double jniGetScore(int nIndex, long objID);
	private native boolean jniIsIndexWord(int nIndex, int nSeq, long objID);
	
	public void eojulInitialize()
	{
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul object is not created");
		jniEojulInitialize(m_objID);
	}
	public void setString(String sWord)
	{
		if( sWord == null )
			throw new IllegalStateException("morphological analysis word is not allowed");
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul object is not created");
		jniSetString(sWord, m_objID);
	}
	public String getString()
	{
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul object is not created");
		return jniGetString(m_objID);
	}
	public int getListSize()
	{
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul object is not created");
		return jniGetListSize(m_objID);
	}
	public int getCount(int nIndex)
	{
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul object is not created");
		return jniGetCount(nIndex, m_objID);
	}
	public String getLexicon(int nIndex, int nSeq)
	{
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul object is not created");
		return jniGetLexicon(nIndex, nSeq, m_objID);
	}
	public int getPOS(int nIndex, int nSeq)
	{
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul object is not created");
		return jniGetPOS(nIndex, nSeq, m_objID);
	}
	public String getStrPOS(int nIndex, int nSeq)
	{
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul object is not created");
	        return jniGetStrPOS(nIndex, nSeq, m_objID);
	}
	public double getScore(int nIndex)
	{
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul object is not created");
	        return jniGetScore(nIndex, m_objID);
	}
	public boolean isIndexWord(int nIndex, int nSeq)
	{
		if( m_objID == 0 )
			throw new IllegalStateException("WK_Eojul object is not created");
	        return jniIsIndexWord(nIndex, nSeq, m_objID);
	}

}
