package com.zaldatro.nms.util;

import com.sun.corba.ee.spi.transport.Acceptor;
import com.zaldatro.nms.language.Language;
import com.zaldatro.nms.servant.NMSServerHelper;
import com.zaldatro.nms.servant.Impl.NMSWorkerImpl;

import java.awt.Component;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POAHelper;

/**
 * Holds the client's one ORB: it listens on orbHost:orbPort for the server's calls to the worker
 * and finds the server through the naming service at nameServerHost:nameServerPort.
 */
public class CorbaOperator
{
  private static ORB orb;

  public static boolean initOrb(Component parent, String orbHost, String orbPort,
      String nameServerHost, String nameServerPort)
  {
    Properties prop = new Properties();
    prop.setProperty("com.sun.corba.ee.ORBServerHost", orbHost);
    prop.setProperty("com.sun.corba.ee.ORBServerPort", orbPort);
    prop.setProperty("org.omg.CORBA.ORBInitialHost", nameServerHost);
    prop.setProperty("org.omg.CORBA.ORBInitialPort", nameServerPort);
    // give up on a server that is gone after 2 seconds, not a minute
    prop.setProperty("com.sun.corba.ee.transport.ORBTCPConnectTimeouts", "100:2000:20");
    try
    {
      orb = ORB.init((String[]) null, prop);
      return true;
    } catch (RuntimeException e)
    {
      return fail(parent, e);
    }
  }

  /**
   * Activates the worker in the root POA and hands it the server bound as "NMSServer".
   */
  public static boolean bindServiceObject(Component parent, NMSWorkerImpl worker)
  {
    try
    {
      POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
      worker.setServer(NMSServerHelper.narrow(NamingContextExtHelper.narrow(
          orb.resolve_initial_references("NameService")).resolve_str("NMSServer")),
          worker._this(orb));
      return true;
    } catch (Exception e)
    {
      return fail(parent, e);
    }
  }

  public static void destroyOrb()
  {
    // The ORB's destroy leaves its listening socket open, so the port is freed here.
    for (Acceptor acceptor : ((com.sun.corba.ee.spi.orb.ORB) orb).getTransportManager()
        .getAcceptors())
    {
      acceptor.close();
    }
    orb.destroy();
  }

  private static boolean fail(Component parent, Exception e)
  {
    if (parent != null)
    {
      UIMessage.showErrorMsg(parent, Language.getMessage(Language.Msg84, e.toString()));
    }
    return false;
  }
}
