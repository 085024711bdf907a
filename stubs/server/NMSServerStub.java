// Stand-in for the NMS server, which commands network devices and can't be had here. It serves the
// client's protocol from tables typed on its standard input, with the naming service in-process.
package server;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;
import com.sun.corba.ee.spi.transport.Acceptor;
import com.zaldatro.nms.servant.Agent;
import com.zaldatro.nms.servant.Event;
import com.zaldatro.nms.servant.NMSServerPOA;
import com.zaldatro.nms.servant.NMSWorker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POAHelper;

public class NMSServerStub extends NMSServerPOA
{
  private final Map<String, String> users = new HashMap<String, String>();
  private final List<Agent> agents = new ArrayList<Agent>();
  private final List<NMSWorker> workers = new ArrayList<NMSWorker>();
  private ORB orb;

  public static void main(String[] args) throws Exception
  {
    NMSServerStub server = start(args[0]);
    System.out.println("NMS server stand-in on port " + args[0]);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null;)
    {
      try
      {
        server.command(line);
      } catch (RuntimeException e)
      {
        System.out.println("? " + e);
      }
    }
    server.stop();
  }

  public static NMSServerStub start(String port) throws Exception
  {
    Properties p = new Properties();
    p.setProperty("com.sun.corba.ee.ORBServerPort", port);
    p.setProperty("org.omg.CORBA.ORBInitialPort", port);
    NMSServerStub server = new NMSServerStub();
    server.orb = ORB.init((String[]) null, p);
    new TransientNameService((com.sun.corba.ee.spi.orb.ORB) server.orb);
    POAHelper.narrow(server.orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
    NamingContextExt naming = NamingContextExtHelper.narrow(server.orb
        .resolve_initial_references("NameService"));
    naming.rebind(naming.to_name("NMSServer"), server._this(server.orb));
    return server;
  }

  public void stop()
  {
    // The ORB's destroy leaves its listening socket open, so the port is freed here.
    for (Acceptor a : ((com.sun.corba.ee.spi.orb.ORB) orb).getTransportManager().getAcceptors())
    {
      a.close();
    }
    orb.destroy();
  }

  public synchronized void command(String line)
  {
    String[] w = line.trim().split("\\s+", 3);
    if (w[0].equals("user"))
    {
      users.put(w[1], w[2]);
    } else if (w[0].equals("agent"))
    {
      agents.add(new Agent(w[1], w[2]));
    } else if (w[0].equals("alarm"))
    {
      String[] s = w[2].split("\\s+", 2);
      push(new Event(null, w[1], (short) 0, Short.parseShort(s[0]), s[1]));
    } else if (w[0].equals("trap") || w[0].equals("pm"))
    {
      push(new Event(null, w[1], (short) (w[0].equals("trap") ? 1 : 2), (short) 0, w[2]));
    } else
    {
      throw new IllegalArgumentException(line);
    }
  }

  private void push(Event evt)
  {
    evt.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    for (Iterator<NMSWorker> i = workers.iterator(); i.hasNext();)
    {
      try
      {
        i.next().notifyEvent(evt);
      } catch (SystemException e)
      {
        i.remove();
      }
    }
  }

  public synchronized boolean login(String user, String password, NMSWorker worker)
  {
    boolean ok = password.equals(users.get(user));
    if (ok)
    {
      workers.add(worker);
    }
    return ok;
  }

  public synchronized void logout(NMSWorker worker)
  {
    for (Iterator<NMSWorker> i = workers.iterator(); i.hasNext();)
    {
      if (i.next()._is_equivalent(worker))
      {
        i.remove();
      }
    }
  }

  public synchronized Agent[] getAgents()
  {
    return agents.toArray(new Agent[0]);
  }
}
