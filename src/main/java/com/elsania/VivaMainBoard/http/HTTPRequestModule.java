/*
 * Fetches a URL with a plain HttpURLConnection GET and returns the whole response body as a byte
 * array, or null when the URL is null or any step fails.
 */
package com.elsania.VivaMainBoard.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPRequestModule
{	
	private static final String TAG = "HTTPModule";
	
    public byte[] requestDataFromHttpServer( final String reqURL )
    {
        byte[] ret = null ;
        if ( reqURL == null )
        {
            return null ;
        }

        HttpURLConnection httpConn = null ;
        InputStream dis = null ; 
        ByteArrayOutputStream bos  = null ; 
        
        try
        {
            URL url = new URL ( reqURL ) ; 
            
            httpConn = (HttpURLConnection) url.openConnection ( ) ;
            httpConn.setRequestMethod( "GET" ) ;
            httpConn.connect ( ) ;
            
            // For status codes of 400 and above, getInputStream throws, so such replies return
            // null rather than an error body.
            dis = new BufferedInputStream( httpConn.getInputStream() ) ;
            bos = new ByteArrayOutputStream ( ) ;
            
            int nReadSize = 0 ;
            byte[] byteBuffer = new byte [ 1024 ] ; 
            
            // Copies in chunks of up to 1024 bytes until end of stream; a 2500-byte body takes
            // three reads of 1024, 1024 and 452.
            while ( ( nReadSize = dis.read( byteBuffer ) ) != -1 )
            {   
                bos.write ( byteBuffer, 0, nReadSize ) ; 
            }
            
            ret = bos.toByteArray ( ) ;
            
        }
        catch ( Exception e )
        {
            // Any failure, including a malformed URL, discards partial data and yields null.
            e.printStackTrace();
            ret = null ;
        }
        finally 
        {
            // Runs on success and on failure; each close is guarded so one failure does not skip
            // the disconnect.
            if ( bos !=null )
            {
                try { bos.close () ; } 
                catch ( Exception e ) { e.printStackTrace(); } 
            }
            
            if ( dis !=null )
            {
                try { dis.close () ; } 
                catch ( Exception e ) { e.printStackTrace(); }
            }
            if ( httpConn!=null )
            {
                try { httpConn.disconnect( ) ; }
                catch ( Exception e ) { e.printStackTrace (); }
            }
        }
            
        return ret ; 
    }

}
