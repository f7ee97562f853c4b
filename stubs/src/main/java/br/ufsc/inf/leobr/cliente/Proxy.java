/*
 * Stand-in for the NetGames client library: talks to the stand-in server (Servidor) over a socket.
 * getInstance() gives each caller its own Proxy, so several players can share one JVM.
 */
package br.ufsc.inf.leobr.cliente;

import br.ufsc.inf.leobr.servidor.Servidor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Proxy {

    protected final List<OuvidorProxy> ouvintes = new CopyOnWriteArrayList<OuvidorProxy>();
    protected volatile Socket socket;
    protected ObjectOutputStream saida;
    // Nomes da partida pela posição; null fora de uma partida.
    protected volatile String[] nomes;

    /**
     * The NetGames client's Proxy.getInstance() hands out one shared instance, while this stub
     * builds a new one on every call.
     */
    public static Proxy getInstance() {
        return new Proxy();
    }

    public void addOuvinte(OuvidorProxy ouvinte) {
        ouvintes.add(ouvinte);
    }

    public synchronized void conectar(String servidor, String nome) throws ExcecaoNetGames {
        if (socket != null) {
            throw new ExcecaoNetGames("já conectado");
        }
        try {
            Socket s = new Socket(servidor, Servidor.PORTA);
            saida = new ObjectOutputStream(s.getOutputStream());
            socket = s;
            enviar("conectar", nome);
            ObjectInputStream entrada = new ObjectInputStream(s.getInputStream());
            entrada.readObject(); // o servidor registrou o nome
            new Thread(() -> ler(s, entrada)).start();
        } catch (IOException | ClassNotFoundException e) {
            socket = null;
            throw new ExcecaoNetGames("servidor indisponível em " + servidor);
        }
    }

    public void iniciarPartida(Integer nJogadores) throws ExcecaoNetGames {
        enviar("iniciar", nJogadores);
    }

    public void enviaJogada(Jogada jogada) throws ExcecaoNetGames {
        if (nomes == null) {
            throw new ExcecaoNetGames("nenhuma partida em andamento");
        }
        // Segue como bytes: o servidor não precisa das classes do jogo, e cada envio leva o
        // objeto como está agora.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream o = new ObjectOutputStream(bytes)) {
            o.writeObject(jogada);
        } catch (IOException e) {
            throw new ExcecaoNetGames("jogada inválida");
        }
        enviar("jogada", bytes.toByteArray());
    }

    public String obterNomeAdversario(Integer posicao) {
        String[] n = nomes;
        return n == null || posicao < 1 || posicao > n.length ? null : n[posicao - 1];
    }

    public synchronized void desconectar() throws ExcecaoNetGames {
        if (socket == null) {
            throw new ExcecaoNetGames("não conectado");
        }
        Socket s = socket;
        socket = null;
        nomes = null;
        try {
            s.close();
        } catch (IOException e) {
            // Já fechado.
        }
    }

    protected synchronized void enviar(Object... mensagem) throws ExcecaoNetGames {
        if (socket == null) {
            throw new ExcecaoNetGames("não conectado");
        }
        try {
            saida.reset(); // não guarda as mensagens já enviadas
            saida.writeObject(mensagem);
            saida.flush();
        } catch (IOException e) {
            throw new ExcecaoNetGames("falha no envio");
        }
    }

    // Lê as mensagens do servidor e as repassa aos ouvintes, até a conexão acabar.
    protected void ler(Socket s, ObjectInputStream entrada) {
        try {
            while (s == socket) {
                Object[] m = (Object[]) entrada.readObject();
                if (m[0].equals("partida")) {
                    nomes = (String[]) m[2];
                } else if (m[0].equals("erro")) {
                    nomes = null;
                } else if (m[0].equals("jogada")) {
                    m[1] = new ObjectInputStream(new ByteArrayInputStream((byte[]) m[1])).readObject();
                }
                for (OuvidorProxy o : ouvintes) {
                    avisar(o, m);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            if (s == socket) {
                socket = null;
                nomes = null;
                for (OuvidorProxy o : ouvintes) {
                    o.tratarConexaoPerdida();
                }
            }
        }
    }

    protected void avisar(OuvidorProxy o, Object[] m) {
        try {
            if (m[0].equals("partida")) {
                o.iniciarNovaPartida((Integer) m[1]);
            } else if (m[0].equals("jogada")) {
                o.receberJogada((Jogada) m[1]);
            } else if (m[0].equals("naoIniciada")) {
                o.tratarPartidaNaoIniciada((String) m[1]);
            } else {
                o.finalizarPartidaComErro((String) m[1]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
