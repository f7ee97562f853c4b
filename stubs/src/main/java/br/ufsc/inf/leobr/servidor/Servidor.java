/*
 * Stand-in for the NetGames game server: keeps the connected players, starts matches in order of
 * connection and passes each move to the other players of the match.
 */
package br.ufsc.inf.leobr.servidor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Servidor {

    public static final int PORTA = 50555;

    // Jogadores conectados fora de uma partida, em ordem de conexão.
    protected final List<Conexao> espera = new ArrayList<Conexao>();

    public static void main(String[] args) throws IOException {
        ServerSocket servidor = new ServerSocket(PORTA);
        Servidor s = new Servidor();
        System.out.println("Servidor na porta " + PORTA);
        while (true) {
            Socket socket = servidor.accept();
            new Thread(() -> s.atender(socket)).start();
        }
    }

    protected void atender(Socket socket) {
        Conexao c = new Conexao();
        try {
            c.saida = new ObjectOutputStream(socket.getOutputStream());
            c.saida.flush();
            ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
            while (true) {
                Object[] m = (Object[]) entrada.readObject();
                synchronized (this) {
                    if (m[0].equals("conectar")) {
                        c.nome = (String) m[1];
                        espera.add(c);
                        c.enviar("conectado");
                    } else if (m[0].equals("iniciar")) {
                        iniciar(c, (Integer) m[1]);
                    } else if (c.partida != null) {
                        for (Conexao outro : c.partida) {
                            if (outro != c) {
                                outro.enviar(m);
                            }
                        }
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            synchronized (this) {
                espera.remove(c);
                if (c.partida != null) {
                    for (Conexao outro : c.partida) {
                        if (outro != c) {
                            outro.partida = null;
                            espera.add(outro);
                            outro.enviar("erro", c.nome + " saiu da partida");
                        }
                    }
                }
            }
        }
    }

    protected void iniciar(Conexao c, int nJogadores) {
        if (espera.size() < nJogadores) {
            c.enviar("naoIniciada", "São necessários " + nJogadores + " jogadores conectados");
            return;
        }
        List<Conexao> partida = new ArrayList<Conexao>(espera.subList(0, nJogadores));
        espera.removeAll(partida);
        String[] nomes = new String[nJogadores];
        for (int i = 0; i < nJogadores; i++) {
            nomes[i] = partida.get(i).nome;
        }
        for (int i = 0; i < nJogadores; i++) {
            partida.get(i).partida = partida;
            partida.get(i).enviar("partida", i + 1, nomes);
        }
    }

    protected static class Conexao {

        String nome;
        ObjectOutputStream saida;
        List<Conexao> partida;

        void enviar(Object... mensagem) {
            try {
                saida.reset(); // não guarda as mensagens já enviadas
                saida.writeObject(mensagem);
                saida.flush();
            } catch (IOException e) {
                // A conexão caiu; quem a atende a retira.
            }
        }
    }
}
