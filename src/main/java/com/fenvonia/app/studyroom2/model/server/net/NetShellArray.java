/*
 * Queues NetShells and sends them through Networking one at a time. Each success runs that shell's
 * own action and then starts the next. The first failure reports false to the run callback and
 * leaves the rest unsent, and an empty queue reports true.
 */
package com.fenvonia.app.studyroom2.model.server.net;

import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;

import java.util.ArrayList;

public class NetShellArray
{
    private Networking                mNetworking;
    private ArrayList<NetShell> mNetShells    = new ArrayList<NetShell>();
    private ZDataAction<Boolean> mResultAction = null;

    public NetShellArray( Networking networking )
    {
        mNetworking = networking;
    }

    public boolean add( final NetShell ns, final ZDataAction<NetShell> nsFinishAction )
    {
        // Once run has set the result action, no more shells are accepted, and false tells the
        // caller so.
        if ( null != mResultAction )
            return false;

        mNetShells.add( ns );

        ns.setFinishAction( new ZDataAction<NetShell>()
        {
            @Override
            public void doAction( NetShell data )
            {
                if ( data.isSuccess() )
                {
                    if ( null != nsFinishAction )
                        nsFinishAction.doAction( data );

                    runNext();
                }
                else
                {
                    mResultAction.doAction( false );
                }
            }
        } );

        return true;
    }

    public void run( ZDataAction<Boolean> resultAction )
    {
        mResultAction = resultAction;
        runNext();
    }

    public void runNext()
    {
        if ( mNetShells.size() > 0 )
        {
            // Removing from the front keeps the order of add and sends each queued shell at most
            // once from here.
            NetShell ns = mNetShells.remove( 0 );
            mNetworking.work( ns );
        }
        else
        {
            mResultAction.doAction( true );
        }
    }
}
