/*
 * Owns one native knowledge object through m_objID, which analyzers receive via getObjID. Callers
 * must call createObject first and then load data files into it; each loader rejects a null main
 * path and a zero handle with IllegalStateException and returns the native status unchanged.
 * destroy frees the object once, and finalize repeats it as a fallback.
 */
package kr.co.melrilin.wisekmaorange;

public class WK_Knowledge {
    /**
     * Zero until createObject succeeds, and zero again after destroy; every loader treats zero as
     * not created.
     */
    private long m_objID = 0;
    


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
	private native void jniDeleteObject(long objID);

	public void createObject()
	{
		// A second createObject frees the earlier native object first, so a handle read earlier
		// through getObjID no longer refers to it.
		if( m_objID != 0 )
			destroy();
		
		m_objID = jniCreateObject();
		if( m_objID == 0 )
			throw new IllegalStateException("JNI_WK_Knowledge createObject() Fail");
	}

    public void destroy()
    {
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

    public long getObjID()
    {
        return m_objID;
    }

    private native int jniLoadKnowledge(String sPath, boolean isUseUserNoun, boolean isUseOnlyOneNoun, long objID);
    private native int jniLoadUserNoun(String sNounFile, String sNounIndexFile, boolean isDDic, long objID);
    private native int jniLoadPreAnalysis(String sFilePath, String sIndexFilePath, boolean comp, long objID);
    public native void jniLoadTaggerInfo(String sFilePath, long objID);

    public int loadKnowledge(String sPath,  boolean isUseUserNoun, boolean isUseOnlyOneNoun)
    {
    	if( sPath == null )
    		throw new IllegalStateException("Knowledge loading path is not allowed");
    	
    	if( m_objID == 0 )
    		throw new IllegalStateException("this knowledge object is not created");
    	
    	return jniLoadKnowledge(sPath, isUseUserNoun, isUseOnlyOneNoun, m_objID);
    }

    public int loadUserNoun(String sNounFile, String sNounIndexFile, boolean isDDic)
    {
    	// Only the noun file is null-checked; sNounIndexFile may be null and is passed to the
    	// native call unchanged.
    	if( sNounFile == null )
    		throw new IllegalStateException("Knowledge usernoun loading path is not allowed");
    	
    	if( m_objID == 0 )
    		throw new IllegalStateException("this knowledge object is not created");
    	
    	return jniLoadUserNoun(sNounFile, sNounIndexFile, isDDic, m_objID);
    }

    public int loadPreAnalysis(String sFilePath, String sIndexFilePath, boolean comp)
    {
    	// The index path is not checked and may be null.
    	if( sFilePath == null )
    		throw new IllegalStateException("Knowledge preanalysis loading path is not allowed");
    	
    	if( m_objID == 0 )
    		throw new IllegalStateException("this knowledge object is not created");
    	
    	return jniLoadPreAnalysis(sFilePath, sIndexFilePath, comp, m_objID);
    }

    public void loadTaggerInfo(String sFilePath)
    {
    	if( sFilePath == null )
    		throw new IllegalStateException("Tagger information loading path is not allowed");
    	
    	if( m_objID == 0 )
    		throw new IllegalStateException("this knowledge object is not created");
    	
		jniLoadTaggerInfo(sFilePath, m_objID);
    }
    

}
